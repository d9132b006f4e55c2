package `fun`.harshit.keeltrends

import app.ui.compose.AppSurface
import app.ui.compose.AppTheme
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
    AppSurface {
      lambda2()
    }
  }

  val lambda4: @Composable () -> Unit = @Composable {
    AppTheme {
      lambda3()
    }
  }
}
