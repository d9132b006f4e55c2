package `fun`.harshit.keeltrends.model

/** Output canvas size, frame rate and duration. */
data class CanvasInfo(
    val w: Int,
    val h: Int,
    val fps: Int,
    val durationMs: Long
)
