/*
 * Renders HomeList from a hand-built HomeState and records each HomeActions callback as a string.
 * The final list pins both which events fire and their order. The state combines a queued count
 * while offline, demo mode, a pending clip offer, a paste that ReelUrl rejects and a Montage kind
 * filter, so all the banners and the disabled Analyze button appear together.
 */
package `fun`.harshit.keeltrends.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import `fun`.harshit.keeltrends.logic.ReelUrl
import `fun`.harshit.keeltrends.model.TemplateKind
import `fun`.harshit.keeltrends.model.TemplateSummary
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class HomeScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun homeListShowsItsCardsFiltersAndTemplatesAndPassesTapsOn() {
        val events = mutableListOf<String>()
        // Only template a is a favourite, and the Montage filter marks that chip as selected.
        val state = HomeState(
            templates = listOf(
                TemplateSummary("a", "Glow-up reveal", TemplateKind.BeforeAfter, null, 6000, 2, null, null, null, favourite = true),
                TemplateSummary("b", "Beat drop", TemplateKind.Montage, null, 9000, 4, null, null, null),
            ),
            kinds = listOf(TemplateKind.BeforeAfter, TemplateKind.Montage),
            kindFilter = TemplateKind.Montage,
            paste = "instagram.com/p/nope",
            clipOffer = ReelUrl.extract("https://www.instagram.com/reel/Clip12345/"),
            queued = 2,
            online = false,
            demo = true,
        )
        val actions = HomeActions(
            onUseClip = { events += "use clip" },
            onDismissClip = { events += "not now" },
            onKind = { events += "kind $it" },
            onFavOnly = { events += "favourites $it" },
            onOpenTemplate = { events += "open $it" },
            onToggleFav = { events += "favourite $it" },
        )
        // Empty PaddingValues give the list no inset.
        rule.setScreen { HomeList(state, actions, PaddingValues()) }

        // Matched by substring because the count is only part of the banner text.
        rule.onNodeWithText("2 waiting to send", substring = true).assertIsDisplayed()
        rule.onNodeWithText("Demo mode:", substring = true).assertIsDisplayed()
        rule.onNodeWithText("Use copied link?").assertIsDisplayed()
        rule.onNodeWithText("Use link").performClick()
        rule.onNodeWithText("Not now").performClick()
        rule.onNodeWithText("That does not look like an Instagram reel link").assertIsDisplayed()
        rule.onNodeWithText("Analyze").assertIsNotEnabled()
        // All clears both filters; a selected kind chip clears its kind.
        rule.onNodeWithText("All").performClick()
        rule.onNodeWithText("Favourites").performClick()
        rule.onNodeWithText("Photo montage").performClick()
        rule.onNodeWithText("Before and after").performClick()
        // The favourite state is exposed through the icon's content description, whose wording
        // follows the current state.
        rule.onNodeWithContentDescription("Remove Glow-up reveal from favourites").assertIsDisplayed()
        rule.onNodeWithContentDescription("Add Beat drop to favourites").performClick()
        rule.onNodeWithText("Glow-up reveal", substring = true).performClick()

        // The expected list matches the tap order above, ending with toggling b and opening a.
        assertEquals(
            listOf(
                "use clip", "not now", "kind null", "favourites false", "favourites true", "kind null",
                "kind BeforeAfter", "favourite b", "open a",
            ),
            events,
        )
    }
}
