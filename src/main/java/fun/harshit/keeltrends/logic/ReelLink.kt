package `fun`.harshit.keeltrends.logic

/**
 * One Reels link found in a piece of shared text.
 *
 * `code` is the short-code of the post; `url` is the canonical form built from `kind` and `code`.
 */
data class ReelLink(
    val url: String,
    val kind: String,
    val code: String,
)
