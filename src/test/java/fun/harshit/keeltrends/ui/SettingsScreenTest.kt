/*
 * Composes SettingsList from a fixed ServerStatus and checks how it reports the server's usage and
 * state, the selected audio choice, the cache dialog and the version. Each callback appends to
 * events. The cache button first opens a confirmation dialog, and "clear" is expected in the log
 * exactly once, after the dialog's Clear.
 */
package `fun`.harshit.keeltrends.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import `fun`.harshit.keeltrends.data.ServerStatus
import `fun`.harshit.keeltrends.logic.DefaultAudioPref
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A tall window so that every row checked or clicked is displayed without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SettingsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun settingsShowTheServerAudioChoiceCacheAndVersion() {
        val events = mutableListOf<String>()
        // The 3 and 20 are expected to read "3 of 20".
        val status = ServerStatus(true, null, 3, 20, true, false, 1200, 2.4)
        // Five minutes before the current clock, so the label reads "Updated 5 min ago".
        val state = SettingsState(status = status, fetchedAt = System.currentTimeMillis() - 5 * 60_000, version = "0.1.0")
        val actions = SettingsActions(
            onPref = { events += "audio $it" },
            onClearCache = { events += "clear" },
            onVersionTap = { events += "version" },
        )
        rule.setScreen { SettingsList(state, actions, PaddingValues()) }

        rule.onNodeWithText("Your server").assertIsDisplayed()
        rule.onNodeWithText("3 of 20").assertIsDisplayed()
        rule.onNodeWithText("Missing").assertIsDisplayed()
        rule.onNodeWithText("Updated 5 min ago").assertIsDisplayed()
        // The state sets no audio preference, and "Template" is expected to be the selected
        // choice.
        rule.onNodeWithText("Template").assertIsSelected()
        // onPref receives the chosen DefaultAudioPref, which is logged through its string form.
        rule.onNodeWithText("No audio").performClick()
        rule.onNodeWithText("Clear local cache").performClick()
        rule.onNodeWithText("Clear local cache?").assertIsDisplayed()
        rule.onNodeWithText("Clear").performClick()
        rule.onNodeWithText("0.1.0").assertIsDisplayed()
        rule.onNodeWithText("Version", substring = true).performClick()

        // The order proves the cache was cleared only after the dialog and before the version tap.
        assertEquals(listOf("audio ${DefaultAudioPref.None}", "clear", "version"), events)
    }
}
