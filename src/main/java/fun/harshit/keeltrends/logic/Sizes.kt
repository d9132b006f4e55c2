package `fun`.harshit.keeltrends.logic

import java.util.Locale

/**
 * Size rendering in megabytes: one fraction digit under ten, a whole number from ten up.
 */
object Sizes {

    fun mb(bytes: Long): String {
        // Binary megabytes: 26_214_400 bytes is 25.0.
        val value = bytes / 1_048_576.0
        // From ten up the value is cut, not rounded: 10.9 gives "10 MB".
        return if (value >= 10) {
            "${value.toLong()} MB"
        } else {
            "${ String.format(Locale.US, "%.1f", value)} MB"
        }
    }
}
