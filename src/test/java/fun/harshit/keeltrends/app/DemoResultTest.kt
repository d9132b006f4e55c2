/*
 * Opens a finished render in demo mode. The screen shows a notice instead of video, and Save to
 * gallery, Share and Open Instagram stay disabled even with the Instagram package installed. Edit
 * and re-render still reopens the form, and the stored caption is back in it.
 */
package `fun`.harshit.keeltrends.app

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import android.content.pm.PackageInfo
import `fun`.harshit.keeltrends.data.TrendsEnv
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DemoResultTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun aDemoResultCannotBeSavedOrSharedButCanBeEdited() {
        TrendsEnv.setDemo(true)
        // With the package installed, a disabled Open Instagram cannot be put down to the app
        // being missing.
        shadowOf(TrendsEnv.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        // Built before launch, so the render is already listed under Renders when the activity
        // opens.
        finishedRender()
        launchApp()
        rule.openRender()
        rule.onNodeWithText("Demo result: a real render would play here. Save and share need a real video.").assertExists()
        listOf("Save to gallery", "Share", "Open Instagram").forEach { rule.onNodeWithText(it).performScrollTo().assertIsNotEnabled() }
        rule.onNodeWithText("Edit and re-render").performScrollTo().performClick()
        rule.waitForText("Create video")
        rule.onNodeWithText("Big reveal").assertExists()
    }
}
