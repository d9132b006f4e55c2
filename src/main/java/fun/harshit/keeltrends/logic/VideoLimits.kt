package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.Durations

object VideoLimits {

    /** Videos we send to the server to be studied. */
    const val ANALYZE_MAX_BYTES: Long = 100L * 1024 * 1024
    /**
     * 3 minutes is 180,000 ms.
     */
    const val ANALYZE_MAX_MS: Long = 3L * 60 * 1000

    /** Per-slot clips and audio. Lower than the analyze cap. */
    const val SLOT_MAX_BYTES: Long = 25L * 1024 * 1024
    /**
     * Audio shares the slot cap of 25 MiB, which is 26,214,400 bytes.
     */
    const val AUDIO_MAX_BYTES: Long = SLOT_MAX_BYTES

    /**
     * Check a picked video against the limits.
     *
     * @param bytes the file size
     * @param durationMs the video's length
     */
    fun checkForAnalysis(bytes: Long, durationMs: Long): VideoCheck = when {
        // A size of zero or less means the file could not be read. This is checked before the
        // limits.
        bytes <= 0L -> VideoCheck.Unreadable
        bytes > ANALYZE_MAX_BYTES -> VideoCheck.TooBig(bytes, ANALYZE_MAX_BYTES)
        // Length is checked only after size passes, so a file over both limits reports TooBig.
        durationMs > ANALYZE_MAX_MS -> VideoCheck.TooLong(durationMs, ANALYZE_MAX_MS)
        else -> VideoCheck.Ok
    }

    /** A single human-readable line for a failing check, or null if it passes. */
    fun message(check: VideoCheck): String? = when (check) {
        VideoCheck.Ok -> null
        is VideoCheck.TooBig ->
            "This video is ${Sizes.mb(check.bytes)}. The limit is ${Sizes.mb(check.maxBytes)}. " +
                "Trim it or record a shorter one."
        is VideoCheck.TooLong ->
            "This video is ${Durations.clock(check.ms)} long. The limit is ${Durations.clock(check.maxMs)}. " +
                "Try a shorter one."
        VideoCheck.Unreadable ->
            "Keel could not read this video. Try another file."
    }
}
