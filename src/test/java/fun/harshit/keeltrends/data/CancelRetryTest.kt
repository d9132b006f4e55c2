/*
 * Exercises the item controls on TrendsEnv in demo mode: cancel, retry, retry of a file analysis
 * whose video is gone, and resuming polling of a timed-out item. Cancel and retry change status
 * synchronously, which is asserted at once, while completion is awaited.
 */
package `fun`.harshit.keeltrends.data

import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.logic.ReelUrl
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkKind
import `fun`.harshit.keeltrends.logic.WorkStatus
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CancelRetryTest {

    @Test
    fun cancelRetryAndCheckAgain() {
        TrendsEnv.setDemo(true)
        val id = TrendsEnv.analyzeLink(ReelUrl.extract("https://www.instagram.com/reel/CANCEL123/")!!)
        // Waits for acceptance so cancel acts on a running remote job, not a queued send.
        await("acceptance") { TrendsEnv.item(id)!!.status == WorkStatus.Running }
        TrendsEnv.cancel(id)
        assertEquals(WorkStatus.Cancelled, TrendsEnv.item(id)!!.status)
        TrendsEnv.retry(id)
        // Retry puts the item back to Queued before it is sent again.
        assertEquals(WorkStatus.Queued, TrendsEnv.item(id)!!.status)
        await("the retried analysis") { TrendsEnv.item(id)!!.status == WorkStatus.Done }

        // A file analysis whose video is gone fails instead of being sent again.
        val gone = WorkItem("vid_gone", WorkKind.AnalyzeFile, "Video", 1, status = WorkStatus.Failed,
            localPath = File(TrendsEnv.app.cacheDir, "nope.mp4").path)
        TrendsEnv.work.put(gone)
        TrendsEnv.retry(gone.id)
        // The item is failed with file_missing rather than sent.
        assertEquals("file_missing", TrendsEnv.item(gone.id)!!.errorCode)

        // Check again: a timed-out item polls again from a fresh window.
        val remote = TrendsEnv.item(id)!!.remoteId
        // pollStartedAt = 1 puts the poll window far in the past; resumePolling must start a fresh
        // one instead of timing out again.
        TrendsEnv.work.put(TrendsEnv.item(id)!!.copy(status = WorkStatus.TimedOut, pollStartedAt = 1))
        TrendsEnv.resumePolling(id)
        assertEquals(WorkStatus.Running, TrendsEnv.item(id)!!.status)
        // The same remote job is polled again; no new job is made.
        assertEquals(remote, TrendsEnv.item(id)!!.remoteId)
        await("polling after check again") { TrendsEnv.item(id)!!.status == WorkStatus.Done }
    }
}
