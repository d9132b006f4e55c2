package `fun`.harshit.keeltrends.logic

import java.util.TimeZone

/** The times the list actually shows. Pure, one zone-offset passed in. */
object TimeText {

    fun ago(now: Long, then: Long, zoneOffsetMs: Long = TimeZone.getDefault().getOffset(now).toLong()): String {
        val delta = now - then
        // A time in the future, such as from clock skew, reads as "just now" instead of a negative
        // count.
        if (delta < 0) return "just now"
        val minutes = delta / 60_000
        // floorDiv keeps times before the epoch on the right local day. For example, -1 ms is day
        // -1, not day 0.
        val dayNow = Math.floorDiv(now + zoneOffsetMs, 86_400_000L)
        val dayThen = Math.floorDiv(then + zoneOffsetMs, 86_400_000L)
        return when {
            minutes < 1 -> "just now"
            minutes < 60 -> "${minutes} min ago"
            // Hours are truncated, so 150 minutes on the same day reads "2 h ago".
            dayNow == dayThen -> "${minutes / 60} h ago"
            dayNow - dayThen == 1L -> "Yesterday"
            dayNow - dayThen < 7 -> "${dayNow - dayThen} days ago"
            else -> {
                // The offset is already applied to the time, so the calendar is read in UTC.
                val cal = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                cal.timeInMillis = then + zoneOffsetMs
                "${cal.get(java.util.Calendar.DAY_OF_MONTH)} ${MONTHS[cal.get(java.util.Calendar.MONTH)]}"
            }
        }
    }

    private val MONTHS = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
}
