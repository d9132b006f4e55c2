/*
 * A demo-mode launch must show the demo notice and all four fixture templates. The test scrolls
 * the lazy home list to each title before asserting it is displayed.
 */
package `fun`.harshit.keeltrends.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LaunchTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun theTemplatesTabShowsTheFixtures() {
        launchApp()
        rule.waitForText("Glow-up reveal")
        rule.onNodeWithText("Demo mode:", substring = true).assertIsDisplayed()
        listOf("Glow-up reveal", "Weekend photo dump", "Split-screen duet", "Lip-sync to the chorus").forEach {
            rule.scrollHomeTo(it)
            rule.onNodeWithText(it).assertIsDisplayed()
        }
    }
}
