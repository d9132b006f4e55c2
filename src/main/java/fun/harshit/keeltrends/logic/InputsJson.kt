/*
 * Turns CreateInputs into one flat JSON object and back. encode and decode must agree on key names
 * ("slot", "type", "dur", "bytes", "mode" and so on), so renaming a key on one side stops older
 * saved blobs from restoring that field. decode reads every value through JsonAccess and falls
 * back to a default when a value is missing or has the wrong shape. Whether a file still exists is
 * decided by the fileExists lambda, so callers can choose which paths count as present.
 */
package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.AudioMode
import `fun`.harshit.keeltrends.model.JsonAccess
import `fun`.harshit.keeltrends.model.SlotType
import java.io.File
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Persist the create form as JSON: the picks, each with its media metadata, the text,
 * and the audio choice. On restore a pick whose file no longer exists on disk is
 * dropped, and a custom music selection without its file restores as no-audio.
 */
object InputsJson {

    fun encode(i: CreateInputs): String {
        val o = buildJsonObject {
            put("templateId", i.templateId)
            put(
                "picks",
                JsonArray(
                    i.picks.map { p ->
                        buildJsonObject {
                            put("slot", p.slotId)
                            // The enum name is stored as written, and decode only checks for
                            // "Video", so any other name comes back as Photo.
                            put("type", p.type.name)
                            put("path", p.path)
                            put("w", p.w)
                            put("h", p.h)
                            put("dur", p.durationMs)
                            put("bytes", p.bytes)
                        }
                    },
                ),
            )
            // The text map is written as an object of string primitives, and decode keeps only
            // entries that still read as strings.
            put("text", JsonObject(i.text.entries.associate { (key, value) -> key to JsonPrimitive(value) }))
            put("mode", i.mode.id)
            // When there is no audio pick, the "audio" key is left out, and decode then restores a
            // null audio.
            i.audio?.let { a ->
                put(
                    "audio",
                    buildJsonObject {
                        put("path", a.path)
                        put("name", a.name)
                        put("dur", a.durationMs)
                        put("bytes", a.bytes)
                    },
                )
            }
            // Floats are widened to doubles here. decode narrows them back and uses 1f when they
            // are missing.
            put("intensity", i.intensity.toDouble())
            put("speed", i.speed.toDouble())
            put("align", i.align)
        }
        return o.toString()
    }

    /**
     * Strict restore. Null when the blob is not a JSON object or has no templateId; picks
     * and audio whose file is gone are dropped. [fileExists] can be replaced.
     */
    fun decode(raw: String, fileExists: (String) -> Boolean = { File(it).exists() }): CreateInputs? {
        val root = JsonAccess.obj(JsonAccess.parse(raw)) ?: return null
        val templateId = JsonAccess.str(root["templateId"]) ?: return null

        // Dropping a pick here affects only that pick, never the whole restore. A pick is skipped
        // when it is not an object or has no path or no slot, and missing sizes or durations
        // become 0.
        val picks = JsonAccess.arr(root["picks"]).orEmpty().mapNotNull { el ->
            val o = JsonAccess.obj(el) ?: return@mapNotNull null
            val path = JsonAccess.str(o["path"]) ?: return@mapNotNull null
            // The file check runs before the Pick is built, so a deleted file removes its pick
            // without any error.
            if (!fileExists(path)) return@mapNotNull null
            Pick(
                slotId = JsonAccess.str(o["slot"]) ?: return@mapNotNull null,
                type = if (JsonAccess.str(o["type"]) == "Video") SlotType.Video else SlotType.Photo,
                path = path,
                w = JsonAccess.long(o["w"])?.toInt() ?: 0,
                h = JsonAccess.long(o["h"])?.toInt() ?: 0,
                durationMs = JsonAccess.long(o["dur"]) ?: 0L,
                bytes = JsonAccess.long(o["bytes"]) ?: 0L,
            )
        }

        val audio = JsonAccess.obj(root["audio"])?.let { o ->
            val path = JsonAccess.str(o["path"]) ?: return@let null
            if (!fileExists(path)) return@let null
            AudioPick(
                path = path,
                name = JsonAccess.str(o["name"]) ?: "Audio file",
                durationMs = JsonAccess.long(o["dur"]) ?: 0L,
                bytes = JsonAccess.long(o["bytes"]) ?: 0L,
            )
        }

        // A missing or unrecognised mode id restores as no audio.
        val mode = AudioMode.of(JsonAccess.str(root["mode"])) ?: AudioMode.None

        val text = JsonAccess.obj(root["text"])
            ?.mapNotNull { (key, el) -> JsonAccess.str(el)?.let { key to it } }
            ?.toMap()
            .orEmpty()

        // Example: a blob saved with mode Custom whose song file was deleted has audio null here,
        // so mode becomes None. A missing align is read as true.
        return CreateInputs(
            templateId = templateId,
            picks = picks,
            text = text,
            mode = if (mode == AudioMode.Custom && audio == null) AudioMode.None else mode,
            audio = audio,
            intensity = JsonAccess.dbl(root["intensity"])?.toFloat() ?: 1f,
            speed = JsonAccess.dbl(root["speed"])?.toFloat() ?: 1f,
            align = JsonAccess.bool(root["align"]) ?: true,
        )
    }
}
