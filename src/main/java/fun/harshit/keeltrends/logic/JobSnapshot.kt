package `fun`.harshit.keeltrends.logic

/** The fields of a job record: status, current stage, progress, and the result or error. */
data class JobSnapshot(
    val status: JobStatus,
    val stage: String?,
    val progress: Float,
    val templateId: String?,
    val errorCode: String?,
    val errorMessage: String?,
)
