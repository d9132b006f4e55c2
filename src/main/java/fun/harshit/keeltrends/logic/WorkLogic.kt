package `fun`.harshit.keeltrends.logic

/**
 * Queue bookkeeping, all pure.
 */
object WorkLogic {

    /**
     * Only plain Analyze items match, so AnalyzeFile items are never returned here.
     */
    fun activeAnalyzeFor(all: List<WorkItem>, url: String): WorkItem? =
        all.firstOrNull {
            it.kind == WorkKind.Analyze && !it.removed && it.source == url && it.status.active
        }

    /** The most recent successful analysis of [url]. */
    fun doneAnalyzeFor(all: List<WorkItem>, url: String): WorkItem? =
        all.filter {
            it.kind == WorkKind.Analyze && it.source == url &&
                it.status == WorkStatus.Done && it.templateId != null
        }.maxByOrNull { it.createdAt }

    /** Render-only view, newest first, capped. */
    fun history(all: List<WorkItem>, cap: Int = 200): List<WorkItem> =
        all.filter { it.kind == WorkKind.Render && !it.removed && it.status != WorkStatus.Cancelled }
            .sortedByDescending { it.createdAt }
            .take(cap)

    /** Everything still moving: analyses, renders and uploads, newest first. */
    fun inProgress(all: List<WorkItem>): List<WorkItem> =
        all.filter { !it.removed && it.status.active }
            .sortedByDescending { it.createdAt }

    /** Overall percent for a progress bar, 0..1, even while uploading. */
    fun percent(w: WorkItem): Float = when (w.status) {
        // Upload fills only the first 0.20 of progress, so it is rescaled to a full bar: a stored
        // 0.10 shows as 0.5.
        WorkStatus.Uploading -> (w.progress / 0.20f).coerceIn(0f, 1f)
        else -> w.progress.coerceIn(0f, 1f)
    }

    /** The line shown under the progress bar. */
    fun statusText(w: WorkItem): String = when (w.status) {
        WorkStatus.Queued -> "Waiting to send"
        WorkStatus.Uploading -> "Sending ${((w.progress / 0.20f) * 100).toInt().coerceIn(0, 100)} percent"
        WorkStatus.Running -> when {
            // The stage is clamped so an out-of-range value cannot index past the four labels.
            w.isAnalyze -> JobStages.labels(w.isFile)[w.stage.coerceIn(0, 3)]
            // Accepted items start at 0.02, so this line stays until the server reports real
            // progress.
            w.progress <= 0.02f -> "Waiting in line"
            else -> "Rendering ${(w.progress * 100).toInt()} percent"
        }
        WorkStatus.Done -> if (w.isAnalyze) "Template ready" else "Ready"
        WorkStatus.Failed -> if (w.isAnalyze) {
            JobErrors.plain(w.errorCode, w.errorMessage).title
        } else "Did not finish"
        WorkStatus.Cancelled -> "Cancelled"
        WorkStatus.TimedOut -> "Taking longer than expected"
    }
}
