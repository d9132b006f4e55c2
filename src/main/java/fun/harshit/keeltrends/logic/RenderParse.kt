package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.JsonAccess

/**
 * Parse a render-status JSON body into a [RenderSnapshot]. Pure, no network.
 * Returns null for a body that is not a JSON object; any object parses and the caller decides what
 * an Unknown status means.
 */
object RenderParse {
    fun parse(text: String): RenderSnapshot? {
        // A body that parses to an array, a primitive or nothing gives null, not a snapshot.
        val obj = JsonAccess.obj(JsonAccess.parse(text)) ?: return null
        // An error may be an object {code, message} or the code as a bare string
        // ("error":"rate_limited"). Both are normalised into a code.
        val errObj = JsonAccess.obj(obj["error"])
        val codeFromObj = JsonAccess.str(errObj?.get("code"))
        // The object's code wins. A bare error is used only when it is a JSON string, so a number
        // there leaves errorCode null.
        val errorCode = codeFromObj ?: JsonAccess.prim(obj["error"])
            ?.takeIf { it.isString }?.content
        val rawStatus = RenderStatus.of(JsonAccess.str(obj["status"]))
        // An unknown status that comes with an error is treated as Failed.
        val status = if (rawStatus == RenderStatus.Unknown && errorCode != null) RenderStatus.Failed else rawStatus
        return RenderSnapshot(
            status = status,
            progress = (JsonAccess.dbl(obj["progress"])?.toFloat() ?: 0f).coerceIn(0f, 1f),
            videoUrl = JsonAccess.str(obj["videoUrl"]),
            errorCode = errorCode,
            // Prefer the error object's message; fall back to a top-level "message". Cap 240.
            errorMessage = (JsonAccess.str(errObj?.get("message"))
                ?: JsonAccess.str(obj["message"]))?.take(240),
        )
    }
}
