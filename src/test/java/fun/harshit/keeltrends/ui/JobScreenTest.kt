/*
 * Drives JobScreen through an analysis job by replacing the WorkItem held in one Compose state:
 * first a running item, then two failed items with different error codes. Each assignment
 * recomposes the same screen, so the checks after it see the new item. Every button press is
 * logged to events, and the final assertion fixes which callbacks fired and in what order.
 */
package `fun`.harshit.keeltrends.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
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
import org.robolectric.annotation.Config

/**
 * A tall window, because the test never scrolls and every node it checks or clicks has to be
 * displayed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class JobScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun jobScreenShowsTheStepsProgressAndFailureWithTheirButtons() {
        val events = mutableListOf<String>()
        // Running at stage 1 with progress 0.4; the bar check below expects exactly 0.4 of a 0 to
        // 1 range.
        val running = WorkItem("j1", WorkKind.Analyze, "Reel by @keel", 0, status = WorkStatus.Running, stage = 1, progress = 0.4f)
        // Kept in state so that assigning a new item recomposes JobScreen in place.
        val item = mutableStateOf(running)
        val actions = JobActions(
            onCancel = { events += "cancel" },
            onRetry = { events += "retry" },
            onPickVideo = { events += "pick" },
        )
        rule.setScreen { JobScreen(item.value, online = true, actions = actions) }

        rule.onNodeWithText("Reading the reel").assertIsDisplayed()
        // Matched as substrings, so each step's text only has to contain these words.
        listOf("Fetching the reel", "Reading cuts and beats", "Understanding the trend", "Building the template")
            .forEach { rule.onNodeWithText(it, substring = true).assertIsDisplayed() }
        rule.onNodeWithText("Working", substring = true).assertIsDisplayed()
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.4f, 0f..1f))).assertIsDisplayed()
        // Logs "cancel"; the item stays Running until the next assignment changes it.
        rule.onNodeWithText("Cancel").performClick()

        // copy keeps the id, kind, title and stage, and only the status and error code change;
        // "not_found" is expected to offer both sharing the file and retrying the link.
        item.value = running.copy(status = WorkStatus.Failed, errorCode = "not_found")
        rule.onNodeWithText("Reel not found").assertIsDisplayed()
        rule.onNodeWithText("Stopped here", substring = true).assertIsDisplayed()
        rule.onNodeWithText("Open the reel in Instagram", substring = true).assertIsDisplayed()
        rule.onNodeWithText("Share the video file instead").performClick()
        rule.onNodeWithText("Try the link again").performClick()

        // With another error code the test expects a plain Retry button, which also goes to
        // onRetry.
        item.value = running.copy(status = WorkStatus.Failed, errorCode = "analysis_failed")
        rule.onNodeWithText("Retry").performClick()

        // Two "retry" entries: one from "Try the link again", one from "Retry".
        assertEquals(listOf("cancel", "pick", "retry", "retry"), events)
    }
}
