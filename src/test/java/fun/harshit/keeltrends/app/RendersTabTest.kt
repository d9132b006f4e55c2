/*
 * Drives the Renders tab end to end: a finished render item is seeded into TrendsEnv's work store
 * before the app launches, then the test removes its row, undoes that, and opens it. refreshItems
 * runs before launchApp, so the seeded item is already in the observed list when the UI first
 * composes.
 */
package `fun`.harshit.keeltrends.app

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkKind
import `fun`.harshit.keeltrends.logic.WorkStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RendersTabTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun rendersAreListedByTemplateTitleRemovedRestoredAndOpened() {
        // Renamed before seeding, so "My dump" can only appear if the row takes its label from the
        // template's title override rather than the item's own title.
        TrendsEnv.rename("tpl_demo_montage", "My dump")
        TrendsEnv.work.put(WorkItem("r_done", WorkKind.Render, "Weekend photo dump", System.currentTimeMillis(),
            status = WorkStatus.Done, remoteId = "demo_render_1", templateId = "tpl_demo_montage", progress = 1f))
        TrendsEnv.refreshItems()
        launchApp()
        rule.waitForText("Glow-up reveal")
        rule.onNodeWithText("Renders").performClick()
        rule.waitForText("My dump")

        // Removing hides the row at once and offers an Undo snackbar.
        rule.onNodeWithContentDescription("Remove from the list").performClick()
        rule.waitForText("Removed from the list")
        // Zero matches shows the row is hidden while the undo is still on offer.
        rule.onAllNodesWithText("My dump").assertCountEquals(0)
        rule.onNodeWithText("Undo").performClick()
        rule.waitForText("My dump")
        // The stored flag is checked as well as the UI, so undo must reach the item in TrendsEnv
        // and not just the screen.
        assertEquals(false, TrendsEnv.item("r_done")!!.removed)

        // Tapping the row opens the result screen for the finished render.
        rule.onNodeWithText("My dump").performClick()
        rule.waitForText("Your video")
        rule.onNodeWithText("Demo result:", substring = true).assertExists()
    }
}
