package `fun`.harshit.keeltrends.logic

/** One parsed render-status response. */
data class RenderSnapshot(
    val status: RenderStatus,
    val progress: Float,
    val videoUrl: String?,
    val errorCode: String?,
    /** The server's human message (error.message, else top-level message), capped by RenderParse. */
    val errorMessage: String?,
)
