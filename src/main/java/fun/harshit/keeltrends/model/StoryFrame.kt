package `fun`.harshit.keeltrends.model

/**
 * One still at a known time, with the url it can be loaded from.
 */
data class StoryFrame(
    val tMs: Long,
    val url: String,
)
