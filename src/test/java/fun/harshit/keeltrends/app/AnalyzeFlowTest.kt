/*
 * Drives the paste-and-analyze path from start to finish in demo mode. An invalid link is rejected
 * without creating any work. A valid reel link then passes the first-reel notice, shows under In
 * progress on the home list, and finishes as a template whose title carries a piece of the reel
 * code. The final size check confirms that the whole flow created exactly one work item.
 */
package `fun`.harshit.keeltrends.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import `fun`.harshit.keeltrends.data.TrendsEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AnalyzeFlowTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun aPastedLinkPassesTheNoticeAndBecomesATemplate() {
        launchApp()
        rule.waitForText("Glow-up reveal")
        val field = rule.onNode(hasSetTextAction())
        // The link has no reel path, so the field shows its warning, Analyze stays disabled and no
        // work item is added.
        field.performTextInput("instagram.com/nothing/here")
        rule.onNodeWithText("That does not look like an Instagram reel link").assertIsDisplayed()
        rule.onNodeWithText("Analyze").assertIsNotEnabled()
        assertTrue(TrendsEnv.items.value.isEmpty())

        // Replacement rather than input, so the field holds only the valid link and not the two
        // joined together.
        field.performTextReplacement("https://www.instagram.com/reel/DPaste123/")
        rule.onNodeWithText("Analyze").performClick()
        rule.onNodeWithText("Before your first reel").assertIsDisplayed()
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("Reading the reel").assertIsDisplayed()
        // Leaving the reading screen while the job runs is how the test reaches the home list,
        // where the job is listed as in progress.
        rule.onNodeWithText("Back").performClick()
        rule.onNodeWithText("In progress").assertIsDisplayed()
        // The row label shows the code DPaste123 cut to DPaste12.
        rule.onNodeWithText("Reel DPaste12").performClick()
        rule.waitForText("The template is ready.")
        rule.onNodeWithText("Back").performClick()
        // Real-time wait, because the job finishes on background threads and the new template then
        // lands in the home list.
        rule.waitForText("(DPaste)")
        rule.scrollHomeTo("(DPaste)")
        rule.onNodeWithText("(DPaste)", substring = true).assertIsDisplayed()
        assertEquals(1, TrendsEnv.items.value.size)
    }
}
