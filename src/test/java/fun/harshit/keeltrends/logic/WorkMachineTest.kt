/*
 * Checks WorkMachine, the pure state changes of a queued analysis or render item, together with
 * PollSchedule timing and the status text and list views in WorkLogic. Each change takes the
 * current WorkItem and a clock value and returns a new item. It returns the same instance when the
 * change does not apply, which the assertSame checks pin down. The normal path is uploading, then
 * accepted with a remote id, then applyJob or applyRender on each poll. checkTimeout, cancelled,
 * resumePolling and retried are the side paths.
 */
package `fun`.harshit.keeltrends.logic

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class WorkMachineTest {

    /**
     * Times throughout are plain long values passed in, so no real clock is read.
     */
    private val item = WorkItem("lnk_1", WorkKind.Analyze, "Reel ABC", createdAt = 1)

    /**
     * Builds a job snapshot whose last field, the error message, is always null.
     */
    private fun job(status: JobStatus, stage: String? = null, progress: Float = 0f, template: String? = null, code: String? = null) =
        JobSnapshot(status, stage, progress, template, code, null)

    @Test
    fun analysisMovesForwardOnlyToDone() {
        // The upload fills only a small share of overall progress: half sent shows as 0.1 overall.
        // The status text still reports 50 percent of the send.
        val up = WorkMachine.uploading(item, 0.5f, 2)
        assertEquals(WorkStatus.Uploading, up.status)
        assertEquals(0.1f, up.progress, 1e-6f)
        assertEquals("Sending 50 percent", WorkLogic.statusText(up))
        // Accepting stores the remote job id and starts the poll clock at the given time, 3.
        val run = WorkMachine.accepted(up, "job1", 3)
        assertEquals(WorkStatus.Running, run.status)
        assertEquals(3L, run.pollStartedAt)
        val later = WorkMachine.applyJob(run, job(JobStatus.Analysing, "understanding the trend", 0.6f), 4)
        assertEquals(2, later.stage)
        // A later poll with a lower stage and lower progress is ignored. The item keeps stage 2
        // and 0.6, so the rail never moves backwards.
        val back = WorkMachine.applyJob(later, job(JobStatus.Analysing, "cuts", 0.3f), 5)
        assertEquals(2, back.stage)
        assertEquals(0.6f, back.progress)
        assertEquals("Understanding the trend", WorkLogic.statusText(back))
        // Ready with a template id finishes the item. A Failed poll after that returns the very
        // same instance.
        val done = WorkMachine.applyJob(back, job(JobStatus.Ready, template = "tpl9"), 6)
        assertEquals(WorkStatus.Done, done.status)
        assertEquals("tpl9", done.templateId)
        assertSame(done, WorkMachine.applyJob(done, job(JobStatus.Failed, code = "x"), 7))
    }

    @Test
    fun failuresKeepACode() {
        val run = WorkMachine.accepted(item, "job1", 3)
        // Ready without a template id counts as a failure with analysis_failed. A Failed job with
        // no code gets "unknown".
        val noTemplate = WorkMachine.applyJob(run, job(JobStatus.Ready), 4)
        assertEquals(WorkStatus.Failed, noTemplate.status)
        assertEquals("analysis_failed", noTemplate.errorCode)
        assertEquals("unknown", WorkMachine.applyJob(run, job(JobStatus.Failed), 4).errorCode)
        // A render item that has been accepted but has no progress yet reads "Waiting in line".
        val render = WorkMachine.accepted(item.copy(kind = WorkKind.Render), "r1", 3)
        assertEquals("Waiting in line", WorkLogic.statusText(render))
        // A failed render gets render_failed, even though only a message was sent.
        val failed = WorkMachine.applyRender(render, RenderSnapshot(RenderStatus.Failed, 0f, null, null, "m"), 4)
        assertEquals("render_failed", failed.errorCode)
        assertEquals("Did not finish", WorkLogic.statusText(failed))
        val rendering = WorkMachine.applyRender(render, RenderSnapshot(RenderStatus.Rendering, 0.5f, null, null, null), 4)
        assertEquals("Rendering 50 percent", WorkLogic.statusText(rendering))
    }

    @Test
    fun cancelTimeoutResumeAndRetry() {
        val run = WorkMachine.accepted(item, "job1", 1000)
        // The timeout is measured from pollStartedAt. One millisecond short of MAX_MS changes
        // nothing, and exactly MAX_MS times the item out and makes it inactive.
        assertSame(run, WorkMachine.checkTimeout(run, 1000 + PollSchedule.MAX_MS - 1))
        val out = WorkMachine.checkTimeout(run, 1000 + PollSchedule.MAX_MS)
        assertEquals(WorkStatus.TimedOut, out.status)
        assertFalse(out.status.active)
        // Resuming restarts the poll clock at the given time. The original item, which never timed
        // out, comes back unchanged.
        val resumed = WorkMachine.resumePolling(out, 9_000_000)
        assertEquals(WorkStatus.Running, resumed.status)
        assertEquals(9_000_000L, resumed.pollStartedAt)
        assertSame(item, WorkMachine.resumePolling(item, 5))
        val cancelled = WorkMachine.cancelled(run, 5)
        assertEquals(WorkStatus.Cancelled, cancelled.status)
        // Cancelling twice returns the same instance.
        assertSame(cancelled, WorkMachine.cancelled(cancelled, 6))
        // Retrying clears the remote id and the poll start, so the item is sent again from Queued.
        val retried = WorkMachine.retried(cancelled, 7)
        assertEquals(WorkStatus.Queued, retried.status)
        assertEquals(null, retried.remoteId)
        assertEquals(0L, retried.pollStartedAt)
    }

    @Test
    fun pollScheduleIsFastThenSlowThenGivesUp() {
        // Polls come every second until 5 s have passed, then every 3 s.
        assertEquals(1_000L, PollSchedule.delayMs(4_999))
        assertEquals(3_000L, PollSchedule.delayMs(5_000))
        // Five polls fit in the first 5 s. requestsWithin is capped by the timeout, so even
        // Long.MAX_VALUE gives 104.
        assertEquals(5, PollSchedule.requestsWithin(5_000))
        assertEquals(104, PollSchedule.requestsWithin(Long.MAX_VALUE))
        // timedOut includes the limit itself.
        assertTrue(PollSchedule.timedOut(PollSchedule.MAX_MS))
        assertFalse(PollSchedule.timedOut(PollSchedule.MAX_MS - 1))
    }

    @Test
    fun workLogicListsActiveAndHistory() {
        // Item a is active, b is a finished render, c is cancelled and d is removed.
        val a = item.copy(id = "a", createdAt = 1)
        val b = item.copy(id = "b", createdAt = 2, kind = WorkKind.Render, status = WorkStatus.Done)
        val c = item.copy(id = "c", createdAt = 3, kind = WorkKind.Render, status = WorkStatus.Cancelled)
        val d = item.copy(id = "d", createdAt = 4, removed = true)
        val all = listOf(a, b, c, d)
        // Only a is in progress, because the removed d is left out. The history holds only the
        // Done render, b.
        assertEquals(listOf("a"), WorkLogic.inProgress(all).map { it.id })
        assertEquals(listOf("b"), WorkLogic.history(all).map { it.id })
        val linked = a.copy(source = "https://www.instagram.com/reel/ABCDE/")
        // activeAnalyzeFor matches an active analysis by its source URL, and a failed one with the
        // same source is not returned.
        assertEquals(linked, WorkLogic.activeAnalyzeFor(all + linked, "https://www.instagram.com/reel/ABCDE/"))
        assertEquals(null, WorkLogic.activeAnalyzeFor(listOf(linked.copy(status = WorkStatus.Failed)), linked.source!!))
    }
}
