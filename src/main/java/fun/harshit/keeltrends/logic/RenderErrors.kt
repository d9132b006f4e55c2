package `fun`.harshit.keeltrends.logic

/**
 * What the person sees for a failed render, chosen by the server's error code. Unknown codes fall
 * back to the server's message, capped, or to a generic sentence.
 */
object RenderErrors {

    /**
     * Codes match in any case. A null or blank message gets the generic sentence. A longer one is
     * cut at 160 characters with no ellipsis.
     */
    fun plain(code: String?, serverMessage: String?): String = when (code?.lowercase()) {
        "not_found", "template_missing" ->
            "The server no longer has this template. Pick another one."
        "asset_expired", "asset_missing" ->
            "One of your photos expired on the server. Add them again and create the video once more."
        "rate_limited" -> "Daily limit reached, try tomorrow"
        else -> serverMessage?.takeIf { it.isNotBlank() }?.take(SERVER_MESSAGE_CAP)
            ?: "The server could not make this video. Try again."
    }
}

/** Longest server message shown as is. */
private const val SERVER_MESSAGE_CAP: Int = 160
