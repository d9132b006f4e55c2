/*
 * Plays a finished render outside demo mode against a server started once for the class, with
 * sign-in done and the token resolved first. Robolectric's media retriever is given a ten-second
 * duration for the render's video source, which the player shows as 0:00 / 0:10. The test then
 * pauses, seeks to the middle and resumes. Last, it checks that the surface keeps a 9:16 shape and
 * stays on screen.
 */
package `fun`.harshit.keeltrends.app

import android.media.MediaMetadataRetriever
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import `fun`.harshit.keeltrends.StandIns
import `fun`.harshit.keeltrends.data.TrendsEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlayerTest {
    @get:Rule val rule = createEmptyComposeRule()

    companion object {
        @BeforeClass @JvmStatic
        fun start() { StandIns.server() }
    }

    @Test
    fun aFinishedRenderPlaysPausesAndSeeks() {
        StandIns.signIn()
        // Resolved before finishedRender, which uploads and enqueues through TrendsEnv.server.
        TrendsEnv.resolveTokenBlocking()
        val render = finishedRender()
        // What the media's header would tell: ten seconds.
        val source = TrendsEnv.server.videoSource(render.remoteId!!)!!
        // The DataSource is built from the same URL and headers that videoSource hands out, so the
        // retriever's lookup matches this entry.
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(source.url, source.headers), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000",
        )
        val app = launchApp(demo = false)
        rule.openRender()
        rule.waitForText("0:00 / 0:10")
        rule.onNodeWithContentDescription("Pause").performClick()
        rule.waitUntil { rule.onAllNodesWithContentDescription("Play").fetchSemanticsNodes().isNotEmpty() }
        // Progress 0.5 of 10,000 ms is 5,000 ms, which is shown as 0:05.
        rule.onNodeWithContentDescription("Position").performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        // Moves the Compose test clock on 600 ms so time-driven updates after the seek can run.
        rule.mainClock.advanceTimeBy(600)
        rule.waitForText("0:05 / 0:10")
        rule.onNodeWithContentDescription("Play").performClick()
        rule.waitUntil { rule.onAllNodesWithContentDescription("Pause").fetchSemanticsNodes().isNotEmpty() }
        // The video surface sits in the 9:16 frame.
        app.onActivity { a ->
            val surface = a.videoView()
            // Width over height must be within 0.01 of 0.5625.
            assertEquals(9f / 16f, surface.width.toFloat() / surface.height, 0.01f)
            val at = IntArray(2).also(surface::getLocationInWindow)
            // A negative y would mean the top of the frame sits above the window.
            assertTrue("the frame stays on screen", at[1] >= 0)
        }
    }
}
