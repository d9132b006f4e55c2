/*
 * Checks the pure link helpers with plain strings and no Android setup. ReelUrl pulls reel, post
 * and video links out of free text and rewrites each one to a single canonical URL. LinkLabel
 * turns a parsed link into a short display label. ClipLogic.offer takes copied text, a hash of the
 * last dismissed link and the link currently in use, and offers a link only when neither of the
 * last two matches it.
 */
package `fun`.harshit.keeltrends.logic

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LinksTest {

    @Test
    fun extractFindsAndCanonicalisesReelLinks() {
        // The link sits inside punctuation, uses the mobile host and the plural reels path, and
        // carries a query string. It still comes back with the www host, the singular reel path, a
        // trailing slash and no query.
        val l = ReelUrl.extract("look at this! (m.instagram.com/someone/reels/DAbc_12-x/?igsh=1).")!!
        assertEquals(ReelLink("https://www.instagram.com/reel/DAbc_12-x/", "reel", "DAbc_12-x"), l)
        // A quoted link with no scheme, no www and no trailing slash is still completed, and it
        // keeps its p kind.
        assertEquals("https://www.instagram.com/p/ABCDE/", ReelUrl.extract("\"https://instagram.com/p/ABCDE\"")!!.url)
        assertNull(ReelUrl.extract("https://example.com/reel/ABCDE/"))
        // A link glued to the word before it is not matched, so a boundary before the host is
        // required.
        assertNull(ReelUrl.extract("seehttps://www.instagram.com/reel/ABCDE/"))
        assertNull(ReelUrl.extract("https://www.instagram.com/reel/abc/"))
        // Both spellings of AAAAA collapse into one entry, and the tv link counts as well, so
        // extractAll removes duplicates by code and keeps the first-seen order.
        val all = ReelUrl.extractAll("instagram.com/reel/AAAAA https://www.instagram.com/reels/AAAAA/ instagram.com/tv/BBBBB")
        assertEquals(listOf("AAAAA", "BBBBB"), all.map { it.code })
    }

    @Test
    fun linkLabelNamesTheKindAndCutsTheCode() {
        // The kind picks the word. A long code is cut to its first eight characters, so
        // DAbcdefghij becomes DAbcdefg, while a five-character code is kept whole.
        assertEquals("Reel DAbcdefg", LinkLabel.of(ReelLink("u", "reel", "DAbcdefghij")))
        assertEquals("Post ABCDE", LinkLabel.of(ReelLink("u", "p", "ABCDE")))
        assertEquals("Video ABCDE", LinkLabel.of(ReelLink("u", "tv", "ABCDE")))
    }

    @Test
    fun clipOfferSkipsDismissedAndCurrentLinks() {
        val text = "https://www.instagram.com/reel/ABCDEF/"
        val link = ReelUrl.extract(text)!!
        assertEquals(link, ClipLogic.offer(text, null, null))
        // The same text is suppressed once its hash is passed as dismissed, and also when it
        // equals the current link.
        assertNull(ClipLogic.offer(text, ClipLogic.hash(link), null))
        assertNull(ClipLogic.offer(text, null, link))
        assertNull(ClipLogic.offer("no link here", null, null))
    }
}
