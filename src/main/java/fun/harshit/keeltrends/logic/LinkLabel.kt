package `fun`.harshit.keeltrends.logic

/** A short human label for a reel link: its kind and the start of its code. */
object LinkLabel {
  fun of(link: ReelLink): String {
    val kind = when (link.kind) {
      "p" -> "Post"
      "tv" -> "Video"
      else -> "Reel"
    }
    // Keeps at most eight code characters; shorter codes stay whole.
    return "$kind ${link.code.take(8)}"
  }
}
