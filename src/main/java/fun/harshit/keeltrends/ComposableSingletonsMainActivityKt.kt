package `fun`.harshit.keeltrends

import E2.N1_2
import E2.d1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import `fun`.harshit.keeltrends.ui.LocalLive
import `fun`.harshit.keeltrends.ui.TrendsRoot

/**
 * Each lambda wraps the previous one; MainActivity sets lambda4, so TrendsRoot ends up innermost
 * and sees LocalLive as true.
 */
internal object ComposableSingletonsMainActivityKt {
  val lambda1: @Composable () -> Unit = @Composable { TrendsRoot() }

  val lambda2: @Composable () -> Unit = @Composable {
    CompositionLocalProvider(LocalLive provides true) {
      lambda1()
    }
  }

  val lambda3: @Composable () -> Unit = @Composable {
    N1_2.a(null, 0f) {
      lambda2()
    }
  }

  val lambda4: @Composable () -> Unit = @Composable {
    d1_2.N(null) {
      lambda3()
    }
  }
}
