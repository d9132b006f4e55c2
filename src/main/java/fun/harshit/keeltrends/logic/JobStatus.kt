package `fun`.harshit.keeltrends.logic

/** The job lifecycle, normalised to a closed set the UI can branch on. */
enum class JobStatus {
  Queued,
  Fetching,
  Analysing,
  Ready,
  Failed,
  Unknown;

  /**
   * Unknown is not terminal.
   */
  val terminal: Boolean get() = this == Ready || this == Failed

  /**
   * Case and surrounding spaces are ignored, so " DONE " gives Ready; null and unlisted strings
   * give Unknown.
   */
  companion object {
    /** Maps a free-form status string onto [JobStatus], defaulting to [Unknown]. */
    fun of(s: String?): JobStatus = when (s?.trim()?.lowercase()) {
      "queued", "pending", "waiting" -> Queued
      "fetching", "downloading", "uploading" -> Fetching
      "analysing", "analyzing", "processing", "running" -> Analysing
      "ready", "completed", "complete", "done", "succeeded" -> Ready
      "failed", "error" -> Failed
      else -> Unknown
    }
  }
}
