/*
 * Walks the Settings screen: picks Original as the default audio, clears the local cache, and
 * unlocks developer options to switch demo mode, checking TrendsEnv state after each UI action.
 * Each control is scrolled into view before it is clicked.
 */
package `fun`.harshit.keeltrends.app

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.logic.DefaultAudioPref
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsFlowTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun statusAudioCacheAndTheDeveloperSwitch() {
        launchApp()
        rule.waitForText("Glow-up reveal")
        rule.onNodeWithText("Settings").performClick()
        rule.waitForText("3 of 20")
        rule.onNodeWithText("Original").performScrollTo().performClick()
        // The radio choice must write through to TrendsEnv.defaultAudio at once.
        assertEquals(DefaultAudioPref.Original, TrendsEnv.defaultAudio)

        // A 3,000,000-byte file is planted in the intake directory so the clear has something to
        // delete.
        val picked = File(TrendsEnv.dir("in"), "old.jpg").apply { writeBytes(ByteArray(3_000_000)) }
        rule.onNodeWithText("Clear local cache").performScrollTo().performClick()
        // The first click opens a confirmation dialog; "Clear" confirms it.
        rule.onNodeWithText("Clear").performClick()
        // Only the start of the result text is fixed, since the freed size follows in brackets.
        rule.waitForText("Cache cleared (")
        assertFalse(picked.exists())

        // Seven taps on Version turn developer options on; the confirmation text is awaited before
        // the Demo mode switch is used.
        repeat(7) { rule.onNodeWithText("Version").performScrollTo().performClick() }
        rule.waitForText("Developer options are on.")
        rule.onNodeWithText("Demo mode").performScrollTo().performClick()
        rule.waitForIdle()
        // The switch must write through to TrendsEnv.demo.
        assertFalse(TrendsEnv.demo.value)
    }
}
