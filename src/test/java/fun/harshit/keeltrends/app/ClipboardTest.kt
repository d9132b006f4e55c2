/*
 * Tests the copied-link prompt. A reel link on the clipboard at launch is offered, and accepting
 * it starts analysis with that exact URL as the item's source. A post link copied later is noticed
 * when the activity comes back to RESUMED. Dismissing it with Not now keeps that same clip from
 * being offered on the next resume.
 */
package `fun`.harshit.keeltrends.app

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keeltrends.data.TrendsEnv
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ClipboardTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Writes through the application context's ClipboardManager, the same clipboard the activity
     * reads.
     */
    private fun copy(text: String) {
        val clip = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)!!
        clip.setPrimaryClip(ClipData.newPlainText("link", text))
    }

    @Test
    fun aCopiedLinkIsOfferedUsedOrPutAside() {
        copy("https://www.instagram.com/reel/DClipA123/")
        // riskAccepted is set, so Use link goes straight to Reading the reel with no first-reel
        // notice.
        val app = launchApp(riskAccepted = true)
        rule.waitForText("Use copied link?")
        rule.onNodeWithText("Reel DClipA12 on Instagram").assertIsDisplayed()
        rule.onNodeWithText("Use link").performClick()
        rule.onNodeWithText("Reading the reel").assertIsDisplayed()
        assertEquals("https://www.instagram.com/reel/DClipA123/", TrendsEnv.items.value.single().source)
        rule.onNodeWithText("Back").performClick()

        copy("https://www.instagram.com/p/DClipB123/")
        // Dropping to CREATED and returning to RESUMED triggers the resume-time clipboard check
        // without relaunching the app.
        app.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
        rule.waitForText("Post DClipB12 on Instagram")
        rule.onNodeWithText("Not now").performClick()
        rule.onAllNodesWithText("Use copied link?").assertCountEquals(0)
        // A second resume with the same clip still on the board. After idling, the zero count
        // shows the dismissed link is not offered again.
        app.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
        rule.onAllNodesWithText("Use copied link?").assertCountEquals(0)
    }
}
