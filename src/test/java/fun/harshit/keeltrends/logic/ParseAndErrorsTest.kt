/*
 * Checks how raw server JSON for analysis jobs and renders becomes typed snapshots, and how error
 * codes become text for the user. JobStatus.of maps server status words onto a small enum.
 * JobStages.index then places a job on a four-step rail, using its status, its stage text and its
 * progress. JobParse and RenderParse read the status, progress, ids and an error code. JobErrors
 * and RenderErrors turn those codes into titles, messages and tips, and cap any free text that
 * comes from the server.
 */
package `fun`.harshit.keeltrends.logic

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ParseAndErrorsTest {

    @Test
    fun jobStatusWordsMapOntoTheRail() {
        // Case and surrounding spaces are ignored, several server words share one status, and null
        // maps to Unknown.
        assertEquals(JobStatus.Ready, JobStatus.of(" DONE "))
        assertEquals(JobStatus.Fetching, JobStatus.of("downloading"))
        assertEquals(JobStatus.Analysing, JobStatus.of("analyzing"))
        assertEquals(JobStatus.Unknown, JobStatus.of(null))
        // Fetching always sits at step 0, even when the stage text and progress point further
        // along.
        assertEquals(0, JobStages.index(JobStatus.Fetching, "understanding", 0.9f))
        // For Analysing, recognised stage text decides the step, so "understanding the trend"
        // gives 2 and "cuts and beats" gives 1. With no text, progress of 0.85 gives 3.
        assertEquals(2, JobStages.index(JobStatus.Analysing, "understanding the trend", 0f))
        assertEquals(1, JobStages.index(JobStatus.Analysing, "cuts and beats", 0f))
        assertEquals(3, JobStages.index(JobStatus.Analysing, null, 0.85f))
        // A Failed job with "scene template" text lands on step 3.
        assertEquals(3, JobStages.index(JobStatus.Failed, "scene template", 0f))
    }

    @Test
    fun jobParseReadsErrorsInOrder() {
        // The nested error object wins over the top-level errorCode and message. The code is
        // trimmed and lower-cased. An unknown status that carries an error becomes Failed,
        // progress of 1.5 is clamped to 1, and a blank templateId becomes null.
        val a = JobParse.parse("""{"status":"weird","error":{"code":" IG_CHALLENGE ","message":"m1"},"errorCode":"x","message":"m2","progress":1.5,"templateId":" "}""")!!
        assertEquals(JobStatus.Failed, a.status)
        assertEquals("ig_challenge", a.errorCode)
        assertEquals("m1", a.errorMessage)
        assertEquals(1f, a.progress)
        assertNull(a.templateId)
        // With no error object, the top-level errorCode and message are used. A 300-character
        // message is cut to 240 characters.
        val b = JobParse.parse("""{"status":"running","errorCode":"Too_Long","message":"${"x".repeat(300)}"}""")!!
        assertEquals(JobStatus.Analysing, b.status)
        assertEquals("too_long", b.errorCode)
        assertEquals(240, b.errorMessage!!.length)
        // An error given as a bare string is taken as the code, while a number there gives no
        // code. JSON that is not an object parses to null.
        assertEquals("rate_limited", JobParse.parse("""{"error":"rate_limited"}""")!!.errorCode)
        assertNull(JobParse.parse("""{"error":5}""")!!.errorCode)
        assertNull(JobParse.parse("[]"))
    }

    @Test
    fun renderParseReadsOnlyTheErrorField() {
        // "processing" maps to Rendering, and the relative videoUrl is kept exactly as sent.
        val a = RenderParse.parse("""{"status":"processing","progress":0.4,"videoUrl":"/v"}""")!!
        assertEquals(RenderStatus.Rendering, a.status)
        assertEquals(0.4f, a.progress)
        assertEquals("/v", a.videoUrl)
        // Render parsing ignores the code and errorCode fields and takes only the message. With no
        // error, the unknown status stays Unknown.
        val b = RenderParse.parse("""{"status":"?","code":"asset_missing","errorCode":"x","message":"gone"}""")!!
        assertEquals(RenderStatus.Unknown, b.status)
        assertNull(b.errorCode)
        assertEquals("gone", b.errorMessage)
        // An error string on its own marks the render Failed and supplies the code.
        val c = RenderParse.parse("""{"error":"asset_missing"}""")!!
        assertEquals(RenderStatus.Failed, c.status)
        assertEquals("asset_missing", c.errorCode)
        assertNull(RenderParse.parse("42"))
    }

    @Test
    fun jobErrorsCollapseCodesAndOfferTheRightWayOut() {
        // The challenge code collapses into ig_login_required. It counts as a private reason,
        // still allows analysing from text, and carries the save-reel tip.
        val login = JobErrors.plain("IG_CHALLENGE")
        assertEquals("ig_login_required", login.code)
        assertTrue(login.privateReason && login.canAnalyzeText)
        assertEquals(JobErrors.TIP_SAVE_REEL, login.tip)
        // A missing file is also private, but text analysis is not offered for it.
        val missing = JobErrors.plain("file_missing")
        assertTrue(missing.privateReason)
        assertFalse(missing.canAnalyzeText)
        assertEquals("Daily limit reached", JobErrors.plain("rate_limited").title)
        assertEquals(JobErrors.NOT_ON_SERVER, JobErrors.plain("not_on_server").title)
        // An unknown code is trimmed and lower-cased, and its message is capped at 160 characters.
        // A null code becomes "unknown". A blank code with a blank message falls back to a generic
        // server sentence.
        val other = JobErrors.plain(" Odd_Code ", "y".repeat(200))
        assertEquals("odd_code", other.code)
        assertEquals(160, other.message.length)
        assertEquals("unknown", JobErrors.plain(null).code)
        assertEquals("Something went wrong on the server. Try again in a moment.", JobErrors.plain("", " ").message)
    }

    @Test
    fun renderErrorsExplainKnownCodesAndCapOthers() {
        // A known code always gets its fixed sentence whatever message the server sent, and its
        // case is ignored.
        assertEquals("The server no longer has this template. Pick another one.", RenderErrors.plain("TEMPLATE_MISSING", "x"))
        assertTrue(RenderErrors.plain("asset_expired", null).startsWith("One of your photos expired"))
        assertEquals("Daily limit reached, try tomorrow", RenderErrors.plain("rate_limited", null))
        // An unknown code passes the server message through, cut to 160 characters. No code and an
        // empty message give the generic sentence.
        assertEquals(160, RenderErrors.plain("boom", "z".repeat(300)).length)
        assertEquals("The server could not make this video. Try again.", RenderErrors.plain(null, ""))
    }
}
