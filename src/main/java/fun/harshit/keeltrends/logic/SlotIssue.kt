package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.Durations

/** An issue found with a pick for a slot; [blocking] issues are more than a note. */
sealed class SlotIssue(val blocking: Boolean) {
    /** [fraction] is the share of the image cut off, 0..1. */
    data class Cropped(val fraction: Float) : SlotIssue(blocking = false)
    /**
     * TooShort and TooBig block the pick; Cropped is only a note.
     */
    data class TooShort(val needMs: Long, val gotMs: Long) : SlotIssue(blocking = true)
    /**
     * Its text reports the limit through Sizes.mb, where 26_214_400 bytes reads as "25 MB".
     * Cropped shows the fraction cut to a whole percent: 0.129 reads as 12.
     */
    data class TooBig(val bytes: Long) : SlotIssue(blocking = true)

    /** The issue as one sentence. */
    fun text(): String = when (this) {
        is Cropped -> "The edges will be cropped to fit (about ${(fraction * 100).toInt()} percent)."
        is TooShort -> "This clip is ${Durations.short(gotMs)} long. This slot needs at least " +
            "${Durations.short(needMs)}."
        // 26214400 bytes is the video size limit (25 MB).
        is TooBig -> "This video is ${Sizes.mb(bytes)}. The limit is ${Sizes.mb(VideoLimits.SLOT_MAX_BYTES)}. " +
            "Pick a shorter clip."
    }
}
