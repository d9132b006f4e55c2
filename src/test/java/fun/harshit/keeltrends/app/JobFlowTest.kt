/*
 * Runs three analysis jobs with risk accepted. DJobOk123 finishes and opens its template.
 * DEMOFAIL7 fails and offers a retry and a file-share alternative; the retry is cancelled.
 * DSlow1234 is forced to TimedOut in storage so that Check again can recover it. analyze starts
 * each job and returns the new item's id by finding the code in its source URL.
 */
package `fun`.harshit.keeltrends.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.logic.WorkStatus
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class JobFlowTest {
    @get:Rule val rule = createEmptyComposeRule()

    private fun analyze(code: String): String {
        rule.onNode(hasSetTextAction()).performTextReplacement("https://www.instagram.com/reel/$code/")
        rule.onNodeWithText("Analyze").performClick()
        rule.waitForText("Reading the reel")
        // Each call uses its own code, so the first source containing it is the job just started.
        return TrendsEnv.items.value.first { it.source!!.contains(code) }.id
    }

    @Test
    fun openTheTemplateRetryCancelAndCheckAgain() {
        launchApp(riskAccepted = true)
        rule.waitForText("Glow-up reveal")
        analyze("DJobOk123")
        rule.waitForText("The template is ready.")
        rule.onNodeWithText("Open the template").performClick()
        rule.waitForText("Use this template")
        rule.onNodeWithText("(DJobOk)", substring = true).assertExists()
        rule.onNodeWithText("Back").performClick()

        analyze("DEMOFAIL7")
        rule.waitForText("Try the link again")
        rule.onNodeWithText("Share the video file instead").assertExists()
        // Retrying and then cancelling must end with nothing added to the templates.
        rule.onNodeWithText("Try the link again").performClick()
        rule.waitForText("Cancel")
        rule.onNodeWithText("Cancel").performClick()
        rule.waitForText("Nothing was added to your templates.")
        rule.onNodeWithText("Back").performClick()

        val slow = analyze("DSlow1234")
        // Waits until the item is Running, so TimedOut overwrites a job that is already under way.
        await("acceptance") { TrendsEnv.item(slow)!!.status == WorkStatus.Running }
        // Writes the status straight into TrendsEnv.work. refreshItems then republishes the items
        // so the UI shows the timed-out state.
        TrendsEnv.work.put(TrendsEnv.item(slow)!!.copy(status = WorkStatus.TimedOut))
        TrendsEnv.refreshItems()
        rule.waitForText("Check again")
        rule.onNodeWithText("Check again").performClick()
        rule.waitForText("The template is ready.")
    }
}
