package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.AudioMode
import `fun`.harshit.keeltrends.model.JsonAccess

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Trends enqueueing: job kinds, payloads, client keys and dedupe keys.
 *
 * The dedupe scheme, the `client_key` formulas and the payload field order decide what a queued
 * request means; changing any of them changes the keys of queued jobs.
 */
object TrendsOutbox {

    const val KIND_ANALYZE = "trends.analyze"
    const val KIND_ANALYZE_FILE = "trends.analyze.file"
    const val KIND_RENDER = "trends.render"
    const val KIND_ARCHIVE = "trends.archive"
    const val KIND_PATCH = "trends.patch"

    /**
     * Only the URL is hashed, so the same link always gets the same key, whatever else changes.
     */
    fun clientKeyForLink(url: String): String = "lnk_" + Hashes.short(url)

    /** Size is part of the scheme; a replaced file with a different length is a different key. */
    fun clientKeyForFile(path: String, bytes: Long): String =
        "vid_" + Hashes.short("$path|$bytes")

    // --- analyze from a link ------------------------------------------------

    fun analyzePayload(url: String, clientKey: String): String = buildJsonObject {
        put("url", url)
        put("client_key", clientKey)
    }.toString()

    /** The same link always yields the same dedupe key. */
    fun analyzeDedupe(url: String): String = "analyze:" + Hashes.short(url)

    // --- analyze from a picked video ---------------------------------------

    /**
     * Field order is load-bearing: `url` only appears when it is present and not blank, and
     * `client_key` always comes last, so an identical picked video produces an identical payload.
     */
    fun analyzeFilePayload(path: String, url: String?, clientKey: String, bytes: Long): String = buildJsonObject {
        put("file", path)
        put("bytes", bytes)
        // A null or blank URL is left out entirely rather than sent as an empty field.
        if (!url.isNullOrBlank()) put("url", url)
        put("client_key", clientKey)
    }.toString()

    // --- render a template --------------------------------------------------

    /** `assetId` rides in audio options only for custom audio. */
    fun renderPayload(
        templateId: String,
        slots: Map<String, String>,
        text: Map<String, String>,
        mode: AudioMode,
        audioAssetId: String?,
        intensity: Float?,
        speed: Float?,
        align: Boolean?,
        clientKey: String,
    ): String = buildJsonObject {
        put("templateId", templateId)
        put("slots", buildJsonObject {
            // Entries are written in the map's iteration order, so the payload text depends on
            // that order.
            for ((name, value) in slots) put(name, value)
        })
        put("text", buildJsonObject {
            for ((id, value) in text) put(id, value)
        })
        put("audio", buildJsonObject {
            put("mode", mode.id)
            // assetId is dropped for every other mode, even when one is given.
            if (mode == AudioMode.Custom && audioAssetId != null) {
                put("assetId", audioAssetId)
            }
        })
        // Speed is written before intensity, and unset options are left out, so the object may be
        // empty.
        put("options", buildJsonObject {
            // Rounded to two decimals.
            if (speed != null) put("speed", round2(speed))
            if (intensity != null) put("intensity", round2(intensity))
            if (align != null) put("align", align)
        })
        // client_key comes last, matching the other payloads, so clientKeyOf can read it back.
        put("client_key", clientKey)
    }.toString()

    /** The `client_key` of a queued payload, or null if it has none. */
    fun clientKeyOf(payload: String): String? =
        JsonAccess.obj(JsonAccess.parse(payload))?.get("client_key")?.let(JsonAccess::str)

    /**
     * Keyed by the client key, not the template id: a second render against the same template
     * with different slots is a different request and must not dedupe to the first.
     */
    fun renderDedupe(clientKey: String): String = "render:$clientKey"

    // --- archive ------------------------------------------------------------

    fun archivePayload(templateId: String): String = buildJsonObject { put("id", templateId) }.toString()

    /**
     * Archiving the same template twice dedupes to one job.
     */
    fun archiveDedupe(templateId: String): String = "archive:$templateId"

    // --- patch --------------------------------------------------------------

    /** Only the fields that are given are included. */
    fun patchPayload(templateId: String, title: String?, favourite: Boolean?): String = buildJsonObject {
        put("id", templateId)
        if (title != null) put("title", title)
        if (favourite != null) put("favourite", favourite)
    }.toString()

    /** Keyed by the template and by what is being edited. */
    fun patchDedupe(templateId: String, what: String): String = "patch:$templateId:$what"

    /**
     * The float is widened to double before scaling. For example, 1.256 becomes 125.6, rounds to
     * 126 and gives 1.26.
     */
    fun round2(v: Float): Double = Math.round(v * 100.0) / 100.0
}
