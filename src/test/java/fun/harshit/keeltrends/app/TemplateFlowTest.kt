/*
 * Follows one template from its home tile through the actions on its detail screen: favourite,
 * rename, open the reel, start creating, and archive. UI steps are checked against
 * TrendsEnv.overrides, which holds favourites, titles and archived ids. The order matters: the
 * rename comes before archiving, so the final check proves the renamed tile is gone from home.
 */
package `fun`.harshit.keeltrends.app

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import `fun`.harshit.keeltrends.data.TrendsEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TemplateFlowTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun aTileOpensItsTemplateWithItsActions() {
        val app = launchApp()
        // The tile may not be loaded or in view yet, so scrollHomeTo is retried for up to 20 s
        // until it succeeds.
        rule.waitUntil(20_000) { runCatching { rule.scrollHomeTo("Weekend photo dump") }.isSuccess }
        rule.onNodeWithText("Weekend photo dump").performClick()
        rule.waitForText("Use this template")

        rule.onNodeWithContentDescription("Add to favourites").performClick()
        // The favourite button flips its content description, which is how the new state shows.
        rule.onNodeWithContentDescription("Remove from favourites").assertExists()
        assertEquals(true, TrendsEnv.overrides.value.favourites["tpl_demo_montage"])

        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText("Rename").performClick()
        // The rename dialog's only editable field is found by its set-text action.
        rule.onNode(hasSetTextAction()).performTextReplacement("Sunday dump")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Sunday dump")

        rule.onNodeWithText("Open the reel").performScrollTo().performClick()
        lateinit var opened: Intent
        // The reel opens outside the app, so the ACTION_VIEW intent is read from the activity's
        // shadow.
        app.onActivity { opened = shadowOf(it).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.instagram.com/reel/DemoMontage/", opened.dataString)

        rule.onNodeWithText("Use this template").performScrollTo().performClick()
        rule.waitForText("Create video")
        // Back returns from the create screen to the template for the archive step.
        rule.onNodeWithText("Back").performClick()

        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText("Archive").performClick()
        rule.waitForText("Archive this template?")
        // This second "Archive" is the confirm button of the dialog.
        rule.onNodeWithText("Archive").performClick()
        // Archiving returns to home, whose link prompt is awaited.
        rule.waitForText("Paste or share a reel link")
        // Scrolling to another tile first shows the home list has rendered before the renamed tile
        // is checked to be absent.
        rule.waitUntil(20_000) { runCatching { rule.scrollHomeTo("Glow-up reveal") }.isSuccess }
        rule.onAllNodesWithText("Sunday dump").assertCountEquals(0)
        assertTrue("tpl_demo_montage" in TrendsEnv.overrides.value.archived)
    }
}
