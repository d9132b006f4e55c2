/*
 * Maps a job's status, free-text stage and progress onto one of four fixed steps, and supplies the
 * step labels for link or file sources. The status is checked first, then keywords in the
 * lowercased stage, then progress; each index returned is a position in the label lists.
 */
package `fun`.harshit.keeltrends.logic

/**
 * The four steps a reel is processed through. The free-text stage is mapped onto this fixed rail.
 * [index] is the current step (0..3), [labels] the per-step copy.
 */
object JobStages {

  private val LINK = listOf(
    "Fetching the reel",
    "Reading cuts and beats",
    "Understanding the trend",
    "Building the template",
  )

  private val FILE = listOf(
    "Sending the video",
    "Reading cuts and beats",
    "Understanding the trend",
    "Building the template",
  )

  fun labels(isFile: Boolean): List<String> = if (isFile) FILE else LINK

  fun index(status: JobStatus, stage: String?, progress: Float): Int {
    // A null stage becomes empty, so no keyword matches and the fallback branches decide.
    val s = stage?.lowercase().orEmpty()
    return when (status) {
      JobStatus.Queued, JobStatus.Unknown, JobStatus.Fetching -> 0
      JobStatus.Ready -> 3
      // A failed job whose stage matches no keyword lands on step 0.
      JobStatus.Failed -> when {
        s.contains("build") || s.contains("template") -> 3
        s.contains("understand") || s.contains("vision") || s.contains("gemini") -> 2
        s.contains("cut") || s.contains("beat") || s.contains("scene") -> 1
        else -> 0
      }
      JobStatus.Analysing -> when {
        s.contains("build") || s.contains("template") || s.contains("stor") ||
          s.contains("final") || s.contains("valid") -> 3
        s.contains("understand") || s.contains("vision") || s.contains("gemini") ||
          s.contains("trend") -> 2
        s.contains("cut") || s.contains("beat") || s.contains("scene") ||
          s.contains("evidence") || s.contains("read") -> 1
        s.contains("fetch") || s.contains("download") -> 0
        else -> when {
          // With no keyword match, progress picks the step: 0.5 gives 2, 0.9 gives 3, and step 0
          // is never returned here.
          progress < 0.4f -> 1
          progress < 0.8f -> 2
          else -> 3
        }
      }
    }
  }
}
