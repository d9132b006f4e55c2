package `fun`.harshit.keeltrends.app

import android.content.Intent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keeltrends.MainActivity
import `fun`.harshit.keeltrends.data.TrendsEnv

/** Starts MainActivity as the launcher does, in demo mode unless [demo] is false. */
fun launchApp(demo: Boolean = true, riskAccepted: Boolean = false, intent: Intent? = null): ActivityScenario<MainActivity> {
    if (demo) TrendsEnv.setDemo(true)
    if (riskAccepted) TrendsEnv.setRiskAccepted(true)
    return if (intent != null) ActivityScenario.launch(intent)
    else ActivityScenario.launch(Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
}

/** Waits (real time: the app works on background threads) until [text] shows. */
fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 20_000) =
    waitUntil(timeoutMs) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

/** Scrolls the home list to [text] (lazy lists compose only what is near the screen). */
fun ComposeTestRule.scrollHomeTo(text: String) =
    onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(text, substring = true))
