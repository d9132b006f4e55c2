/*
 * Outside demo mode, favouriting a template queues a request in the outbox, and a banner reads
 * Sending 1 waiting request. The test then waits up to 20 seconds for every waiting-request text
 * to go, which happens once the request has reached the server started for the class.
 */
package `fun`.harshit.keeltrends.app

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import `fun`.harshit.keeltrends.StandIns
import `fun`.harshit.keeltrends.data.TrendsEnv
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class QueuedBannerTest {
    @get:Rule val rule = createEmptyComposeRule()

    companion object {
        @BeforeClass @JvmStatic
        fun start() { StandIns.server() }
    }

    @Test
    fun theBannerGoesOnceTheOutboxHasSentAFavourite() {
        StandIns.signIn()
        // Sign-in and the token come before launch, since the queued request is sent to the
        // server.
        TrendsEnv.resolveTokenBlocking()
        launchApp(demo = false)
        rule.waitForText("Split-screen duet")
        rule.onNodeWithContentDescription("Add Split-screen duet to favourites").performClick()
        rule.waitForText("Sending 1 waiting request")
        rule.waitUntil(20_000) { rule.onAllNodesWithText("waiting request", substring = true).fetchSemanticsNodes().isEmpty() }
    }
}
