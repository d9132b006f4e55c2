/*
 * Pairs each template kind with a stored id and a display label, and turns loose text into a kind,
 * giving Other for anything unknown.
 */
package `fun`.harshit.keeltrends.model

/** What sort of video a template makes. */
enum class TemplateKind(val id: String, val label: String) {
    BeforeAfter("before_after", "Before and after"),
    Montage("montage", "Photo montage"),
    Collage("collage", "Collage"),
    Lipsync("lipsync", "Lip-sync"),
    Text("text", "Text"),
    Other("other", "Other");

    companion object {
        /** Tolerant parse that also accepts a few loose names. */
        fun of(raw: String?): TemplateKind {
            // Trimming, lowercasing and swapping hyphens lets " Before-After" match the id
            // before_after; null yields Other at once.
            val k = raw?.trim()?.lowercase()?.replace('-', '_') ?: return Other
            return entries.firstOrNull { it.id == k } ?: when (k) {
                "beforeafter", "before_and_after", "transformation" -> BeforeAfter
                "split_screen", "splitscreen" -> Collage
                "photo_montage", "slideshow" -> Montage
                "lip_sync", "lipsynch" -> Lipsync
                else -> Other
            }
        }
    }
}
