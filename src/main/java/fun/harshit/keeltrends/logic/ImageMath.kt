package `fun`.harshit.keeltrends.logic

import kotlin.math.roundToInt

/**
 * Bitmap-free math for the 2048px client resize: the scale, the power-of-two
 * sample size and the JPEG quality.
 */
object ImageMath {
    const val MAX_SIDE = 2048
    const val JPEG_QUALITY = 90

    fun thumbSample(w: Int, h: Int, max: Int = 512): Int = sampleSize(w, h, max)

    /**
     * Largest power of two that keeps the long side at or above [max], and never zero.
     */
    fun sampleSize(w: Int, h: Int, max: Int = MAX_SIDE): Int {
        val m = maxOf(w, h)
        var sample = 1
        // Doubles the sample only while the next halving still reaches max. For example, a 5000px
        // long side with max 2048 gives 2, since 5000/4 = 1250 is below 2048. A zero size gives 1.
        while (m / (sample * 2) >= max) sample *= 2
        return sample
    }

    /** Target size that fits the long side to [max], never upscaling, always ≥ 1. */
    fun fit(w: Int, h: Int, max: Int = MAX_SIDE): Pair<Int, Int> {
        // Non-positive sizes map to 1x1, so callers never get a zero dimension.
        if (w <= 0 || h <= 0) return 1 to 1
        val m = maxOf(w, h)
        if (m <= max) return w to h
        // Scales from the long side. For example, 4000x3000 to 2048 gives s = 0.512, so 2048x1536.
        val s = max.toDouble() / m
        return maxOf(1, (w * s).roundToInt()) to maxOf(1, (h * s).roundToInt())
    }

    fun needsResize(w: Int, h: Int, max: Int = MAX_SIDE): Boolean = maxOf(w, h) > max
}
