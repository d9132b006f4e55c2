/*
 * Lists audio sources, each with a lookup id and a display label.
 */
package `fun`.harshit.keeltrends.model

/** Where the audio comes from. */
enum class AudioMode(val id: String, val label: String) {
    Original("original", "Original"),
    Custom("custom", "My music"),
    None("none", "No audio");

    companion object {
        /**
         * Input is trimmed and lowercased first, so " ORIGINAL " finds Original; null or unknown
         * ids give null.
         */
        fun of(s: String?) = entries.firstOrNull { it.id == s?.trim()?.lowercase() }
    }
}
