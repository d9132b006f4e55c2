package `fun`.harshit.keeltrends.logic

/**
 * Recognises Reels links in whatever is pasted or shared, and normalises them.
 *
 * The text may be a bare link or a whole share message; every whitespace-separated token is
 * checked. Accepted paths are `/reel/…`, `/reels/…`, `/p/…` and `/tv/…`.
 */
object ReelUrl {

    // A token is instagram.com (www./m. or bare), an optional user segment, a known path and a
    // 5-24 char short-code.
    private val TOKEN = Regex(
        """^(?:https?://)?(?:www\.|m\.)?instagram\.com/(?:[A-Za-z0-9._]{1,30}/)?(reel|reels|p|tv)/([A-Za-z0-9_-]{5,24})(?:[/?#].*)?$""",
        RegexOption.IGNORE_CASE,
    )

    // Characters that can trail a pasted URL without being part of it.
    private const val TRAIL = ".,;:!?)]}>"

    /**
     * Quotes, backticks and angle brackets split tokens as well as whitespace, so a link in quotes
     * or <...> is seen on its own.
     */
    private val SPLIT = Regex("[\\s<>\"'`]+")

    /** The first reel link in [text], normalised, or null when there is none. */
    fun extract(text: String?): ReelLink? = extractAll(text).firstOrNull()

    /**
     * Every distinct reel link in [text], normalised, in the order they appear.
     * Text with no matching links yields an empty list.
     */
    fun extractAll(text: String?): List<ReelLink> {
        if (text.isNullOrBlank()) return emptyList()
        // Text longer than 20000 chars is not scanned.
        if (text.length > 20_000) return emptyList()
        val seen = LinkedHashSet<String>()
        return text.split(SPLIT).mapNotNull { token ->
            val clean = token.trim().trimStart('(', '[', '{')
                .let { t ->
                    var s = t
                    // Stripped one character at a time, so "…/reel/abc12/)." loses both the ")"
                    // and the ".".
                    while (s.isNotEmpty() && s.last() in TRAIL) s = s.dropLast(1)
                    s
                }
            if (clean.isEmpty()) return@mapNotNull null
            // The whole cleaned token must match, so a link with text glued to its front is
            // skipped.
            val m = TOKEN.matchEntire(clean) ?: return@mapNotNull null
            // "reels" becomes "reel", so /reels/X and /reel/X give one canonical URL and count
            // once.
            val kind = m.groupValues[1].lowercase().let { if (it == "reels") "reel" else it }
            val code = m.groupValues[2]
            val canonical = "https://www.instagram.com/$kind/$code/"
            // Duplicates are found after normalising, so a different host, user segment or query
            // does not repeat a link. The code keeps its case, so codes that differ only in case
            // both stay.
            if (!seen.add(canonical)) return@mapNotNull null
            ReelLink(url = canonical, kind = kind, code = code)
        }
    }

    /**
     * True when any token anywhere in the text is a link, not only when the whole text is one.
     */
    fun isValid(text: String?): Boolean = extract(text) != null
}
