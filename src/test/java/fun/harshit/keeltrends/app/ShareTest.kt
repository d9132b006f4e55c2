/*
 * Checks how ShareActivity turns incoming ACTION_SEND intents into a Handoff intent aimed at
 * MainActivity, and how MainActivity acts on that handoff. share() starts ShareActivity and reads
 * back the intent it started, so the first assertions inspect the handoff itself. The link handoff
 * is then fed to launchApp to show that it queues an Analyze item, and a share without a link is
 * fed in to show the warning text.
 */
package `fun`.harshit.keeltrends.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keeltrends.Handoff
import `fun`.harshit.keeltrends.MainActivity
import `fun`.harshit.keeltrends.ShareActivity
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.logic.WorkKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShareTest {
    @get:Rule val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** What ShareActivity hands on to MainActivity for [send]. */
    private fun share(send: Intent): Intent {
        // Reads the next started activity recorded on the application shadow, so each call expects
        // exactly one start from ShareActivity.
        Robolectric.buildActivity(ShareActivity::class.java, send).setup()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Builds a plain-text share carrying t as EXTRA_TEXT.
     */
    private fun text(t: String) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, t)

    @Test
    fun sharesReachTheAppAsLinksVideosOrAWarning() {
        val link = share(text("Watch this https://instagram.com/reels/DShare99?igsh=x"))
        assertEquals(MainActivity::class.java.name, link.component!!.className)
        assertEquals(Handoff.ACTION, link.action)
        assertEquals("link", link.getStringExtra(Handoff.KIND))
        assertEquals("https://www.instagram.com/reel/DShare99/", link.getStringExtra(Handoff.URL))
        // Text without a reel link is still handed on, with kind "none".
        assertEquals("none", share(text("no link in here")).getStringExtra(Handoff.KIND))
        val stream = Uri.parse("content://media/video/9")
        val video = share(Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, stream))
        assertEquals("video", video.getStringExtra(Handoff.KIND))
        // A video share passes its content Uri as the intent data and must carry the read grant so
        // MainActivity can open the stream.
        assertEquals(stream, video.data)
        assertTrue(video.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // The scenario is closed once an item exists, before the next launch.
        launchApp(riskAccepted = true, intent = link).also { rule.waitUntil { TrendsEnv.items.value.isNotEmpty() } }.close()
        assertEquals(WorkKind.Analyze, TrendsEnv.items.value.single().kind)
        // The queued item's source is the canonical URL, not the text that was shared.
        assertEquals("https://www.instagram.com/reel/DShare99/", TrendsEnv.items.value.single().source)

        launchApp(intent = share(text("no link in here")))
        rule.waitForText("No Instagram reel link found in what you shared.")
    }
}
