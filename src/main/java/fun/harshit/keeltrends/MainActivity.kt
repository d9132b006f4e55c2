/*
 * Entry activity. It shows a saved crash report instead of the app when one exists. Otherwise it
 * takes any shared item from the launch or new intent, sets the Compose content and starts token
 * resolution.
 */
package `fun`.harshit.keeltrends

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import `fun`.harshit.keeltrends.data.TrendsEnv

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        CrashGuard.last(this)?.let { trace ->
            CrashGuard.show(this, trace, ::recreate)
            // Skips normal setup. Try again clears the report and then calls recreate.
            return
        }
        // Skipped when restoring from saved state, so the launch intent is not read twice.
        if (savedInstanceState == null) Handoff.read(intent)
        setContent(content = MainContent.themedRoot)
        resolveTokenInBackground()
    }

    // Resolves the token on a background thread; failures are ignored.
    private fun resolveTokenInBackground() {
        Thread {
            runCatching { TrendsEnv.resolveTokenBlocking() }
        }.start()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        Handoff.read(intent)
    }
}
