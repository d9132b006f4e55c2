/*
 * Renders CreateScreen for the before_after fixture and drives it by the text on screen. Slot
 * buttons pass the tapped slot to onPickSlot, the caption field edits CreateModel.texts, and the
 * audio chips set CreateModel.mode. The first reason from model.check() is shown while the Create
 * video button stays disabled.
 */
package `fun`.harshit.keeltrends.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import `fun`.harshit.keeltrends.model.AudioMode
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class CreateScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun createScreenShowsSlotsAudioAndTextAndWhatBlocksCreating() {
        val picked = mutableListOf<String>()
        val model = CreateModel(fixture("before_after"))
        val actions = CreateActions(onPickSlot = { picked += it.id })
        rule.setScreen { CreateScreen(model, actions) }

        rule.onNodeWithText("Before").assertIsDisplayed()
        rule.onNodeWithText("A plain photo from before").assertIsDisplayed()
        // Index 1 is the second slot's button, so the tapped slot is "after".
        rule.onAllNodesWithText("Choose photo")[1].performClick()
        assertEquals(listOf("after"), picked)

        // The caption field starts at its default and counts against its limit.
        rule.onNodeWithText("11/40").assertIsDisplayed()
        // The default "Wait for it" is 11 characters, hence 11/40. Typing 50 characters is held to
        // the 40-character limit.
        rule.onNodeWithText("Wait for it").performTextReplacement("x".repeat(50))
        rule.onNodeWithText("40/40").assertIsDisplayed()
        assertEquals(40, model.texts["caption"]!!.length)

        rule.onNodeWithText("Original").assertIsDisplayed()
        // Choosing No audio sets the mode to None and shows the silent hint.
        rule.onNodeWithText("No audio").performClick()
        assertEquals(AudioMode.None, model.mode)
        rule.onNodeWithText("The video will be silent.").assertIsDisplayed()

        // No photos have been picked, so check gives at least one reason, and the first one is
        // shown.
        rule.onNodeWithText(model.check().reasons.first()).assertIsDisplayed()
        // The first "Create video" is the screen title.
        rule.onAllNodesWithText("Create video")[1].assertIsNotEnabled()
    }
}
