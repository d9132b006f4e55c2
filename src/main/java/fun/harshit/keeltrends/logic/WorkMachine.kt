package `fun`.harshit.keeltrends.logic

/**
 * Pure state-machine for one queue item. Every transition returns a new item
 * and touches no I/O.
 */
object WorkMachine {

    /** The server accepted the job/render; polling starts from the top of the
     *  schedule. */
    fun accepted(w: WorkItem, remoteId: String, now: Long): WorkItem =
        w.copy(
            updatedAt = now,
            status = WorkStatus.Running,
            remoteId = remoteId,
            progress = w.progress.coerceAtLeast(0.02f),
            pollStartedAt = now
        )

    /** Byte-progress during the send phase (0..1 at the wire). */
    fun uploading(w: WorkItem, fraction: Float, now: Long): WorkItem =
        w.copy(
            updatedAt = now,
            status = WorkStatus.Uploading,
            progress = fraction.coerceIn(0f, 1f) * 0.20f
        )

    /** A server message landed. Stages and progress only ever move forward. */
    fun applyJob(w: WorkItem, snapshot: JobSnapshot, now: Long): WorkItem {
        // Cancelled, finished and timed-out items ignore late messages, so a stale poll cannot
        // bring them back.
        if (!w.status.active) return w
        return when (snapshot.status) {
            JobStatus.Ready -> {
                if (snapshot.templateId != null) {
                    w.copy(
                        updatedAt = now,
                        status = WorkStatus.Done,
                        stage = 3,
                        progress = 1f,
                        templateId = snapshot.templateId
                    )
                } else {
                    // A ready job without a template is treated as a failure.
                    w.copy(
                        updatedAt = now,
                        status = WorkStatus.Failed,
                        errorCode = "analysis_failed",
                        errorMessage = null
                    )
                }
            }
            // A missing code falls back to "unknown", so errorCode is never null on this path.
            JobStatus.Failed -> w.copy(
                updatedAt = now,
                status = WorkStatus.Failed,
                errorCode = snapshot.errorCode ?: "unknown",
                errorMessage = snapshot.errorMessage,
                stage = JobStages.index(snapshot.status, snapshot.stage, snapshot.progress)
            )
            else -> {
                // The stage never moves back. A snapshot that maps to stage 1 leaves an item
                // already at stage 2 unchanged.
                val stage = JobStages.index(snapshot.status, snapshot.stage, snapshot.progress)
                    .coerceAtLeast(w.stage)
                // Progress also only grows. The stage is capped at 3, the last label index.
                w.copy(
                    updatedAt = now,
                    status = WorkStatus.Running,
                    stage = stage.coerceAtMost(3),
                    progress = maxOf(w.progress, snapshot.progress)
                )
            }
        }
    }

    /** A render message landed. */
    fun applyRender(w: WorkItem, snapshot: RenderSnapshot, now: Long): WorkItem {
        if (!w.status.active) return w
        return when (snapshot.status) {
            RenderStatus.Done -> w.copy(
                updatedAt = now,
                status = WorkStatus.Done,
                progress = 1f
            )
            RenderStatus.Failed -> w.copy(
                updatedAt = now,
                status = WorkStatus.Failed,
                errorCode = snapshot.errorCode ?: "render_failed",
                errorMessage = snapshot.errorMessage
            )
            else -> w.copy(
                updatedAt = now,
                status = WorkStatus.Running,
                progress = maxOf(w.progress, snapshot.progress)
            )
        }
    }

    /** Cancels an item that is still active; others are left as they are. */
    fun cancelled(w: WorkItem, now: Long): WorkItem =
        if (w.status.active) {
            // Inactive items keep their status, so cancelling a Done, Failed or TimedOut item
            // changes nothing.
            w.copy(updatedAt = now, status = WorkStatus.Cancelled)
        } else w

    /** Moves a running item to TimedOut once polling has run too long. */
    fun checkTimeout(w: WorkItem, now: Long): WorkItem =
        if (w.status == WorkStatus.Running && w.pollStartedAt > 0 &&
            PollSchedule.timedOut(now - w.pollStartedAt)
        ) {
            // This needs polling to have started. pollStartedAt stays 0 until accepted and is
            // reset to 0 by retried, so such items never time out.
            w.copy(updatedAt = now, status = WorkStatus.TimedOut)
        } else w

    /** Marks the item failed with the given code and message. */
    fun failed(w: WorkItem, code: String?, message: String?, now: Long): WorkItem =
        w.copy(updatedAt = now, status = WorkStatus.Failed, errorCode = code, errorMessage = message)

    /** Time of the next poll: the last poll plus the schedule delay for the
     *  time elapsed since polling started. */
    fun nextPollAt(w: WorkItem, lastPolledAt: Long): Long {
        // The clamp makes a poll time earlier than pollStartedAt ask for the first schedule delay
        // instead of using a negative elapsed time.
        val elapsed = (lastPolledAt - w.pollStartedAt).coerceAtLeast(0L)
        return lastPolledAt + PollSchedule.delayMs(elapsed)
    }

    /** Re-arms the poll loop for a timed-out item whose job may still be
     *  running on the server. */
    fun resumePolling(w: WorkItem, now: Long): WorkItem =
        if (w.status == WorkStatus.TimedOut && w.remoteId != null) {
            // This needs remoteId, since otherwise there is no server job to poll. Resetting
            // pollStartedAt restarts the timeout window; without it, checkTimeout would move the
            // item straight back to TimedOut.
            w.copy(updatedAt = now, status = WorkStatus.Running, pollStartedAt = now)
        } else w

    /** Resets the item to Queued as a fresh copy for another attempt. */
    fun retried(w: WorkItem, now: Long): WorkItem =
        w.copy(
            updatedAt = now,
            status = WorkStatus.Queued,
            errorCode = null,
            errorMessage = null,
            stage = 0,
            progress = 0f,
            remoteId = null,
            pollStartedAt = 0
        )
}
