/*
 * Checks how the work queue reacts to server failures. A 429 refusal ends the item with no further
 * sends, a 503 is sent again until it is accepted, and polling a job id the server does not know
 * fails the item. failNext arms a one-off failure for the next request whose path matches.
 */
package `fun`.harshit.keeltrends.server

import `fun`.harshit.keeltrends.StandIns
import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.logic.JobErrors
import `fun`.harshit.keeltrends.logic.ReelUrl
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkKind
import `fun`.harshit.keeltrends.logic.WorkStatus
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.TrendsServerStandIn

@RunWith(RobolectricTestRunner::class)
class ServerErrorsTest {

    companion object {
        lateinit var server: TrendsServerStandIn

        @BeforeClass @JvmStatic
        fun start() { server = StandIns.server() }
    }

    /**
     * Counts every analyze POST in the request log since the class started, so the expected counts
     * add up across the steps.
     */
    private fun posts() = server.requests.count { it == "POST /actions/trends/analyze" }

    @Test
    fun limitIsFinalBusyIsRetriedAndAnUnknownJobFails() {
        StandIns.signIn()
        TrendsEnv.resolveTokenBlocking()
        // A 429 with a rate_limited error object arms the next analyze request.
        server.failNext("/analyze", 429, """{"error":{"code":"rate_limited","message":"Daily limit reached, try tomorrow"}}""")
        val limited = TrendsEnv.analyzeLink(ReelUrl.extract("https://www.instagram.com/reel/LIMIT1234/")!!)
        await("the refusal") { TrendsEnv.item(limited)!!.status == WorkStatus.Failed }
        // The stored code maps to the daily-limit title through JobErrors.
        assertEquals("Daily limit reached", JobErrors.plain(TrendsEnv.item(limited)!!.errorCode).title)
        // The pause gives the queue time to retry. The single POST shows that a limit is final.
        Thread.sleep(2_500)
        assertEquals(1, posts())

        server.failNext("/analyze", 503)
        val busy = TrendsEnv.analyzeLink(ReelUrl.extract("https://www.instagram.com/reel/BUSY12345/")!!)
        await("the retried send") { TrendsEnv.item(busy)!!.status == WorkStatus.Running }
        // Three in total: the refused one, the one that got the 503, and the resend that was
        // accepted.
        assertEquals(3, posts())

        // Puts a Running item straight into the queue with an unknown remote id and a fresh poll
        // start. The poll loop picks it up without any send.
        TrendsEnv.work.put(WorkItem("lnk_gone", WorkKind.Analyze, "Reel GONE", 1, status = WorkStatus.Running,
            remoteId = "job_unknown", pollStartedAt = System.currentTimeMillis()))
        await("the poll of an unknown job") { TrendsEnv.item("lnk_gone")!!.status == WorkStatus.Failed }
        assertEquals("The server no longer knows this job.", TrendsEnv.item("lnk_gone")!!.errorMessage)
    }
}
