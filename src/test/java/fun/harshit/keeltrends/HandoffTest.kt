/*
 * Tests that Handoff.read turns a Handoff.ACTION intent with a KIND extra into the Shared value
 * left in Inbox.pending, for the link, video and none kinds. Intents with another action leave the
 * value alone. Inbox.pending is process-wide, so the tests reset it before each check that expects
 * null.
 */
package `fun`.harshit.keeltrends

import android.content.Intent
import android.net.Uri
import `fun`.harshit.keeltrends.ui.Inbox
import `fun`.harshit.keeltrends.ui.Shared
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HandoffTest {

    private fun intake(kind: String) = Intent(Handoff.ACTION).putExtra(Handoff.KIND, kind)

    @Test
    fun readSetsThePendingShareOnceAndClearsTheAction() {
        Inbox.pending = null
        val i = intake("link").putExtra(Handoff.URL, "https://www.instagram.com/reel/ABC123/")
        Handoff.read(i)
        assertEquals(Shared.Link("https://www.instagram.com/reel/ABC123/"), Inbox.pending)
        // Clearing the action is why a second read of the same intent sets nothing.
        assertNull(i.action)
        Inbox.pending = null
        Handoff.read(i)
        assertNull(Inbox.pending)
    }

    @Test
    fun readHandlesVideoAndNoLinkAndIgnoresOtherIntents() {
        val uri = Uri.parse("content://media/video/7")
        Handoff.read(intake("video").setData(uri))
        assertEquals(Shared.Video(uri), Inbox.pending)
        Handoff.read(intake("none"))
        assertEquals(Shared.NoLink, Inbox.pending)
        Inbox.pending = null
        Handoff.read(Intent(Intent.ACTION_SEND).putExtra(Handoff.KIND, "none"))
        // A video intake without data sets nothing either.
        Handoff.read(intake("video"))
        assertNull(Inbox.pending)
    }
}
