/*
 * Tests a finished render's actions outside demo mode. The server is kept in a companion field so
 * the test can inject failures and count requests. The video's metadata read is made to throw, so
 * the screen shows Cannot play this video until the file is saved. The first save hits an injected
 * 503 and writes nothing. The second save adds one MediaStore row, and the saved file then plays.
 * The request log must show two video GETs: the failed one and the single download that both save
 * and share use. Share and the Instagram hand-off are read from the activity shadow's started
 * intents. Edit and re-render reopens the form with both photo slots filled.
 */
package `fun`.harshit.keeltrends.app

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import `fun`.harshit.keeltrends.StandIns
import `fun`.harshit.keeltrends.data.TrendsEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import stubs.server.TrendsServerStandIn

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RenderActionsTest {
    @get:Rule val rule = createEmptyComposeRule()

    companion object {
        // Set in the @BeforeClass method before any test runs; used for failNext and the request
        // log.
        lateinit var server: TrendsServerStandIn

        @BeforeClass @JvmStatic
        fun start() { server = StandIns.server() }
    }

    @Test
    fun saveShareInstagramAndEdit() {
        StandIns.signIn()
        TrendsEnv.resolveTokenBlocking()
        val render = finishedRender()
        // The render's video path, used both to inject the failure and to count downloads.
        val video = "/renders/${render.remoteId}/video"
        val source = TrendsEnv.server.videoSource(render.remoteId!!)!!
        // The retriever throws for this exact source, so the player shows the error text instead
        // of playing.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(source.url, source.headers), IllegalStateException("offline"))
        val app = launchApp(demo = false)
        rule.openRender()
        rule.waitForText("Cannot play this video")
        // The Instagram package is not installed yet, so there is no Open Instagram button.
        rule.onAllNodesWithText("Open Instagram").assertCountEquals(0)
        // A lambda, so each call reads the insert list as it is at that moment.
        val inserts = { shadowOf(TrendsEnv.app.contentResolver).insertStatements }

        // The next request to the video path answers 503. The app shows that as the busy message
        // and adds no MediaStore row.
        server.failNext(video, 503)
        rule.onNodeWithText("Save to gallery").performScrollTo().performClick()
        rule.waitForText("Your server is busy or restarting.")
        assertTrue(inserts().isEmpty())

        rule.onNodeWithText("Save to gallery").performScrollTo().performClick()
        rule.waitForText("Saved to Movies/KeelTrends")
        val row = inserts().single()
        // The row goes into the external_primary video collection under Movies/KeelTrends.
        assertEquals(MediaStore.Video.Media.getContentUri("external_primary"), row.uri)
        assertEquals("Movies/KeelTrends", row.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // The saved file now plays in the stream's place, on the same video view.
        rule.waitUntil { rule.onAllNodesWithText("Cannot play this video").fetchSemanticsNodes().isEmpty() }
        // A single surface-holder callback means the player is attached to the view once, not
        // twice.
        app.onActivity { assertEquals(1, shadowOf(it.videoView()).fakeSurfaceHolder.callbacks.size) }

        rule.onNodeWithText("Share").performScrollTo().performClick()
        rule.waitForIdle()
        lateinit var chooser: Intent
        app.onActivity { chooser = shadowOf(it).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra without a class argument is deprecated, hence the suppressions.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION") val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The video is shared through a content URI under the app's files authority, and the
        // receiver is granted read permission.
        assertEquals("fun.harshit.keeltrends.files", stream.authority)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Saved and shared from one download.
        assertEquals(2, server.requests.count { it == "GET /actions/trends$video" })

        // The render is reopened after the install, so its screen is built with the package
        // present.
        shadowOf(TrendsEnv.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        rule.onNodeWithText("Back").performClick()
        rule.openRender()
        rule.onNodeWithText("Open Instagram").performScrollTo().performClick()
        rule.waitForIdle()
        lateinit var insta: Intent
        app.onActivity { insta = shadowOf(it).nextStartedActivity }
        // A plain ACTION_SEND sent straight to the Instagram package, with no chooser.
        assertEquals("com.instagram.android", insta.`package`)
        assertEquals(Intent.ACTION_SEND, insta.action)

        rule.onNodeWithText("Edit and re-render").performScrollTo().performClick()
        rule.waitForText("Create video")
        rule.onNodeWithText("Big reveal").assertExists()
        // Two Replace buttons, one for each filled photo slot, show the photos came back along
        // with the caption.
        rule.onAllNodesWithText("Replace").assertCountEquals(2)
    }
}
