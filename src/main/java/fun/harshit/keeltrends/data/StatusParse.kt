/*
 * Turns the server's status JSON into a ServerStatus by reading the ig, gemini and costToday
 * sub-objects plus a top-level ffmpeg flag.
 */
package `fun`.harshit.keeltrends.data

import `fun`.harshit.keeltrends.model.JsonAccess

object StatusParse {
    fun parse(text: String): ServerStatus? {
        // Returns null only when the parsed root is not an object; otherwise a ServerStatus is
        // always built, even if its fields are null.
        val root = JsonAccess.obj(JsonAccess.parse(text)) ?: return null
        val ig = JsonAccess.obj(root["ig"])
        val gemini = JsonAccess.obj(root["gemini"])
        val cost = JsonAccess.obj(root["costToday"])
        return ServerStatus(
            igConfigured = JsonAccess.bool(ig?.get("configured")),
            lastFetchAt = JsonAccess.str(ig?.get("lastFetchAt")),
            fetchesToday = JsonAccess.long(ig?.get("fetchesToday"))?.toInt(),
            fetchCap = JsonAccess.long(ig?.get("cap"))?.toInt(),
            geminiConfigured = JsonAccess.bool(gemini?.get("configured")),
            ffmpeg = JsonAccess.bool(root["ffmpeg"]),
            tokensToday = JsonAccess.long(cost?.get("tokens")),
            inrToday = JsonAccess.dbl(cost?.get("inr")),
        )
    }
}
