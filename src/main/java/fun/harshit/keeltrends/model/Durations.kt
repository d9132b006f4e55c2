package `fun`.harshit.keeltrends.model

// ─────────────────────── durations ───────────────────────

/** Duration formatting. */
object Durations {

    /** "2:07" — m:ss, negative values count as zero. */
    fun clock(ms: Long): String {
        // Negative input clamps to zero, so clock(-500) gives "0:00".
        val sec = ms.coerceAtLeast(0L) / 1000
        return "${sec / 60}:${(sec % 60).toString().padStart(2, '0')}"
    }

    /**
     * "27 s" / "12.5 s" / "2:07" — a duration for human text.
     * Sub-minute is seconds; a minute or more flips to m:ss.
     */
    fun short(ms: Long): String = when {
        ms <= 0L -> "0 s"
        ms < 60_000L -> {
            // Tenths are truncated, not rounded: 12,590 ms shows as "12.5 s".
            val tenths = (ms / 100) % 10
            val sec = ms / 1000
            if (tenths == 0L) "$sec s" else "$sec.$tenths s"
        }
        else -> {
            val sec = ms / 1000
            "${sec / 60}:${(sec % 60).toString().padStart(2, '0')}"
        }
    }
}
