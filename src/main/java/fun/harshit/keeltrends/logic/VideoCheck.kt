/*
 * Outcomes of checking a picked video: VideoLimits.checkForAnalysis returns one, and
 * VideoLimits.message words any failure.
 */
package `fun`.harshit.keeltrends.logic

sealed class VideoCheck {
    data object Ok : VideoCheck()
    data class TooBig(val bytes: Long, val maxBytes: Long) : VideoCheck()
    data class TooLong(val ms: Long, val maxMs: Long) : VideoCheck()
    data object Unreadable : VideoCheck()
}
