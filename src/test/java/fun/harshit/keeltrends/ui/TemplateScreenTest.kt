/*
 * Shows TemplateDetail for the before_after fixture with one repair warning added, then uses its
 * actions: use, favourite, rename through a dialog, and archive through a confirmation. Next, a
 * spec whose slots share one id replaces the first through Compose state, and the screen is
 * expected to call it damaged and disable Use. The events list fixes which callbacks fired, their
 * order, and the trimmed name that rename passed on.
 */
package `fun`.harshit.keeltrends.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The default screen size: a text field in a dialog never settles on a very tall one under Robolectric.
@RunWith(RobolectricTestRunner::class)
class TemplateScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun templateDetailShowsTheSpecAndOffersItsActions() {
        val events = mutableListOf<String>()
        // One warning is enough for the repaired notice checked below.
        val repaired = fixture("before_after").copy(warnings = listOf("no version"))
        val spec = mutableStateOf(repaired)
        val actions = TemplateActions(
            onBack = { events += "back" },
            onUse = { events += "use" },
            onToggleFav = { events += "favourite" },
            onRename = { events += "rename $it" },
            onArchive = { events += "archive" },
        )
        rule.setScreen { TemplateDetail(spec.value, null, actions) }

        rule.onNodeWithText("Glow-up reveal").assertIsDisplayed()
        rule.onNodeWithText("Drawn from the template's timeline.").assertIsDisplayed()
        listOf("Before and after", "120 BPM", "2 slots").forEach { rule.onNodeWithText(it).assertExists() }
        // Two matching rows, one per slot, in line with "2 slots" above.
        rule.onAllNodesWithText("Photo, required, auto-aligned").assertCountEquals(2)
        rule.onNodeWithText("Some details of this template were repaired", substring = true).performScrollTo().assertIsDisplayed()
        // Scrolled to first, since assertIsEnabled and the click need the button on screen.
        rule.onNodeWithText("Use this template").performScrollTo().assertIsEnabled().performClick()
        rule.onNodeWithContentDescription("Add to favourites").performClick()

        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText("Rename").performClick()
        // The padding spaces are expected to be trimmed: onRename receives "My glow-up".
        rule.onNode(hasSetTextAction()).performTextReplacement("  My glow-up  ")
        rule.onNodeWithText("Save").performClick()

        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText("Archive").performClick()
        rule.onNodeWithText("Archive this template?").assertIsDisplayed()
        // This second "Archive" is the dialog's confirm button; onNodeWithText needs a single
        // match, so the menu item must be gone by now.
        rule.onNodeWithText("Archive").performClick()

        // Two slots with one id make the spec unusable.
        spec.value = repaired.copy(slots = repaired.slots.map { it.copy(id = "same") })
        // Nothing is logged by this change: damage only shows as the notice and the disabled
        // button.
        rule.onNodeWithText("This template looks damaged", substring = true).assertIsDisplayed()
        rule.onNodeWithText("Use this template").assertIsNotEnabled()

        // No "back", because the test never presses it.
        assertEquals(listOf("use", "favourite", "rename My glow-up", "archive"), events)
    }
}
