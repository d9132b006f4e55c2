package `fun`.harshit.keeltrends.logic

/** One unit of work in the queue: a background analysis or one video render. */
data class WorkItem(
    val id: String,
    val kind: WorkKind,
    val title: String,
    val createdAt: Long,
    val updatedAt: Long = createdAt,
    val status: WorkStatus = WorkStatus.Queued,
    // Server-side job/render id. Null until the server accepts the job.
    val remoteId: String? = null,
    val stage: Int = 0,
    val progress: Float = 0f,
    // Render items: the template used. Analyze items: set to the resulting
    // template on success.
    val templateId: String? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    // Original inputs of the item.
    val source: String? = null,
    val localPath: String? = null,
    val thumbUrl: String? = null,
    // Serialized extra inputs.
    val inputs: String? = null,
    // Time the current poll loop started; used for the timeout check.
    val pollStartedAt: Long = 0,
    val removed: Boolean = false
) {
    /**
     * Any kind other than Render counts as an analysis, so AnalyzeFile shares the analysis stage
     * labels, failure titles and Done text.
     */
    val isAnalyze: Boolean get() = kind != WorkKind.Render
    val isFile: Boolean get() = kind == WorkKind.AnalyzeFile
}
