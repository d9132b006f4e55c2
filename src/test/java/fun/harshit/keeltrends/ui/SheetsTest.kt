/*
 * Switches between RiskSheet and VideoIntakeSheet through one string state. It then walks the
 * intake sheet through VideoIntake's Preparing, Ready and Failed values and checks the text each
 * shows. Callbacks across both sheets go to one log, whose order is asserted at the end.
 */
package `fun`.harshit.keeltrends.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SheetsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun riskNoticeAndTheAnalyzeThisVideoSheet() {
        val events = mutableListOf<String>()
        // Any value but "risk" shows the video sheet.
        val sheet = mutableStateOf("risk")
        val intake = mutableStateOf<VideoIntake>(VideoIntake.Preparing)
        rule.setScreen {
            when (sheet.value) {
                "risk" -> RiskSheet(onContinue = { events += "continue" }, onCancel = { events += "cancel" })
                else -> VideoIntakeSheet(intake.value, { events += "analyze" }, { events += "close" }, { events += "pick" })
            }
        }

        rule.onNodeWithText("Before your first reel").assertIsDisplayed()
        // Only checked to exist, since it may sit outside the visible area, as Continue does;
        // Continue is scrolled to before the click.
        rule.onNodeWithText("Costs about Rs 1-3 per reel.").assertExists()
        rule.onNodeWithText("Continue").performScrollTo().performClick()

        sheet.value = "video"
        rule.onNodeWithText("Analyze this video").assertIsDisplayed()
        rule.onNodeWithText("Reading the video").assertIsDisplayed()
        // 5 × 1,048,576 bytes and 65,000 ms are expected as "5.0 MB, 1:05": size in binary
        // megabytes and length as minutes:seconds.
        intake.value = VideoIntake.Ready(File("clip.mp4"), 5 * 1_048_576L, 65_000, null)
        rule.onNodeWithText("5.0 MB, 1:05").assertIsDisplayed()
        rule.onNodeWithText("Analyze").performClick()
        // Failed carries its own message, which is expected verbatim.
        intake.value = VideoIntake.Failed("This video is longer than 3 minutes.")
        rule.onNodeWithText("This video is longer than 3 minutes.").assertIsDisplayed()
        rule.onNodeWithText("Pick another video").performClick()
        rule.onNodeWithText("Close").performClick()

        // No "cancel", because Continue was the only risk-sheet button pressed.
        assertEquals(listOf("continue", "analyze", "pick", "close"), events)
    }
}
