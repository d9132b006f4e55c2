/*
 * Composes RenderScreen once for a running render and checks that its progress shows as text and
 * as a bar. It also checks the note that a render left alone keeps going, and that the two buttons
 * reach RenderActions in the order they are pressed.
 */
package `fun`.harshit.keeltrends.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkKind
import `fun`.harshit.keeltrends.logic.WorkStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RenderScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aRunningRenderShowsProgressAndCanBeLeftOrCancelled() {
        val events = mutableListOf<String>()
        // Progress 0.5 is expected as "Rendering 50 percent" and as a bar at 0.5 of 0 to 1.
        val work = WorkItem("r1", WorkKind.Render, "Glow-up reveal", 0, status = WorkStatus.Running, progress = 0.5f)
        val actions = RenderActions(onBack = { events += "back" }, onCancel = { events += "cancel" })
        // The player slot is an empty composable, so no video is composed, and ResultState keeps
        // its defaults.
        rule.setScreen { RenderScreen(work, ResultState(), actions, player = {}) }

        rule.onNodeWithText("Making your video").assertIsDisplayed()
        rule.onNodeWithText("Rendering 50 percent").assertIsDisplayed()
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.5f, 0f..1f))).assertIsDisplayed()
        rule.onNodeWithText("it keeps going and shows up under Renders", substring = true).assertIsDisplayed()
        // This button is expected to call onBack: leaving the screen is just going back while the
        // render continues.
        rule.onNodeWithText("Keep working in the background").performClick()
        rule.onNodeWithText("Cancel").performClick()

        assertEquals(listOf("back", "cancel"), events)
    }
}
