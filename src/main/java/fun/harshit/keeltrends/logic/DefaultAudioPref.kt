package `fun`.harshit.keeltrends.logic

/** Default audio choice, stored by its [id]. */
enum class DefaultAudioPref(val id: String, val label: String) {
    Template("template", "Template"),
    Original("original", "Original"),
    None("none", "No audio");

    companion object {
        /**
         * A null or unknown stored id falls back to Template.
         */
        fun of(id: String?): DefaultAudioPref = entries.firstOrNull { it.id == id } ?: Template
    }
}
