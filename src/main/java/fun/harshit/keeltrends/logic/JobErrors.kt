/*
 * Builds a PlainError from a loosely formatted server error code. The code is trimmed and
 * lowercased before matching, so " Not_Found " takes the not_found branch. Three login-related
 * codes collapse into the single code "ig_login_required". Only the not_found and login branches
 * attach the save-reel tip.
 */
package `fun`.harshit.keeltrends.logic

/**
 * Map a server error code to a plain, user-facing error, with the save-reel tip where
 * the reel could not be opened. The normalized `code` drives the branch.
 */
object JobErrors {
    /**
     * Used as the title of the not_on_server error, so callers can compare titles against it.
     */
    const val NOT_ON_SERVER = "Trends are not on your server yet"

    const val TIP_SAVE_REEL =
        "Open the reel in Instagram, tap Share, then Save or Download if you see it, " +
            "or screen-record it."

    /**
     * serverMessage is read only in the fallback branch, and a blank one is replaced by a generic
     * text, capped at 160 chars. In that branch a null or blank code becomes "unknown", and any
     * other code is kept in its normalized form.
     */
    fun plain(code: String?, serverMessage: String? = null): PlainError = when (code?.trim()?.lowercase()) {
        "not_found" -> PlainError(
            "not_found",
            "Reel not found",
            "The server could not find this reel. It may be private or removed. " +
                "Check the link, or share the video file instead.",
            privateReason = true,
            canAnalyzeText = true,
            tip = TIP_SAVE_REEL,
        )
        "login_required", "ig_login_required", "ig_challenge" -> PlainError(
            "ig_login_required",
            "Instagram would not open this reel",
            "Instagram would not let the server open this reel without a login. " +
                "Share the video file instead.",
            privateReason = true,
            canAnalyzeText = true,
            tip = TIP_SAVE_REEL,
        )
        "too_long" -> PlainError("too_long", "Video too long", "This video is longer than 3 minutes. Try a shorter one.", privateReason = false, canAnalyzeText = false)
        "too_big" -> PlainError("too_big", "Video too big", "This video is bigger than 100 MB. Trim it or record a shorter one.", privateReason = false, canAnalyzeText = false)
        "rate_limited" -> PlainError("rate_limited", "Daily limit reached", "Daily limit reached, try tomorrow", privateReason = false, canAnalyzeText = false)
        "file_missing" -> PlainError("file_missing", "Video not found", "The video is no longer on this phone. Pick it again.", privateReason = true, canAnalyzeText = false)
        "analysis_failed" -> PlainError(
            "analysis_failed",
            "Could not read the trend",
            "Keel could not work out this trend. Try again, or try another reel.",
            privateReason = false,
            canAnalyzeText = true,
        )
        "not_on_server" -> PlainError(
            "not_on_server",
            NOT_ON_SERVER,
            "Keel Trends needs the Trends service on your server. " +
                "It is being built; try again later.",
            privateReason = false,
            canAnalyzeText = true,
        )
        else -> PlainError(
            code = code?.trim()?.lowercase().orEmpty().ifEmpty { "unknown" },
            title = "Something went wrong",
            message = serverMessage.orEmpty().ifBlank { "Something went wrong on the server. Try again in a moment." }.take(160),
            privateReason = false,
            canAnalyzeText = true,
        )
    }
}
