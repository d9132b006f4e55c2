package `fun`.harshit.keeltrends.model

/** Aspect-ratio parsing. */
object Aspect {

    /** Default ratio — 9:16 portrait. */
    const val DEFAULT = 9f / 16f

    /**
     * Parses a ratio string into a width÷height float. Accepts `"9:16"`, `"16:9"`,
     * `"1:1"`, `"9/16"`, `"9x16"`, … or a bare number like `"0.5625"`. Anything unparseable
     * or non-positive falls back to [DEFAULT]; a parsed result is clamped to
     * `[0.2, 5.0]` (1:5 … 5:1).
     */
    fun ratio(s: String?): Float {
        val t = s?.trim().orEmpty()
        // A bare number yields one part, so it falls through to the plain float parse.
        val parts = t.split(':', '/', 'x', 'X')
        if (parts.size == 2) {
            val w = parts[0].trim().toFloatOrNull()
            val h = parts[1].trim().toFloatOrNull()
            // For example, 9:16 gives 0.5625, while 1:10 gives 0.1 and is clamped up to 0.2.
            if (w != null && h != null && w > 0f && h > 0f) return (w / h).coerceIn(0.2f, 5f)
        }
        val plain = t.toFloatOrNull()
        return if (plain != null && plain > 0f) plain.coerceIn(0.2f, 5f) else DEFAULT
    }
}
