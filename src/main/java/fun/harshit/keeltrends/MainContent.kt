/*
 * Nests composable lambdas so that themedRoot applies AppTheme, then AppSurface, then the
 * LocalLive value, around TrendsRoot. Each lambda reads the previous field when it is invoked, not
 * when it is built, so only the outermost one needs to be called.
 */
package `fun`.harshit.keeltrends

import app.ui.compose.AppSurface
import app.ui.compose.AppTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import `fun`.harshit.keeltrends.ui.LocalLive
import `fun`.harshit.keeltrends.ui.TrendsRoot

/**
 * Each lambda wraps the previous one; MainActivity sets themedRoot, so TrendsRoot ends up innermost
 * and sees LocalLive as true.
 */
internal object MainContent {
  val root: @Composable () -> Unit = @Composable { TrendsRoot() }

  val liveRoot: @Composable () -> Unit = @Composable {
    CompositionLocalProvider(LocalLive provides true) {
      root()
    }
  }

  val surfacedRoot: @Composable () -> Unit = @Composable {
    AppSurface {
      liveRoot()
    }
  }

  val themedRoot: @Composable () -> Unit = @Composable {
    AppTheme {
      surfacedRoot()
    }
  }
}
