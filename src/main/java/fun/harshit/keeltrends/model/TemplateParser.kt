/*
 * Turns template JSON text into a TemplateSpec, or a list payload into TemplateSummary rows,
 * through the JsonAccess helpers. parse caps the input length, unwraps the root object and passes
 * it to fromObject, which builds each section on its own and fills gaps with defaults. The private
 * scene, layer, slot, textField and effect helpers each read one array element and return null to
 * drop it. fromObject makes one warnings list per call and passes it into scene, slot and
 * textField, so skipped entries and version notes end up on the returned spec.
 */
package `fun`.harshit.keeltrends.model

import kotlin.math.max

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Defensive parser for the template JSON.
 *
 * Unknown fields are IGNORED, every field is validated/coerced, and totally broken input returns null /
 * an empty list rather than throwing.
 */
object TemplateParser {

    /**
     * This is compared with text.length, so it limits UTF-16 characters rather than encoded bytes,
     * and longer input is rejected before any parsing.
     */
    const val MAX_BYTES = 4_000_000

    fun parse(text: String?): TemplateSpec? {
        if (text == null || text.length > MAX_BYTES) return null
        val obj = JsonAccess.obj(JsonAccess.parse(text)) ?: return null
        return fromObject(obj)
    }

    fun fromObject(o: JsonObject): TemplateSpec? {
        val warnings = mutableListOf<String>()
        val id = JsonAccess.str(o["id"])?.trim() ?: ""
        // When no version can be read, a warning is recorded and 1 is used; a version above 1 is
        // still parsed but flagged as newer.
        val ver = JsonAccess.long(o["version"])?.toInt() ?: run { warnings += "no version"; 1 }
        if (ver > 1) warnings += "newer version $ver"
        // The object is rejected only when the id is empty and neither a slots nor a timeline key
        // exists. An empty slots array still counts as present, so {"slots":[]} gives a spec with
        // a blank id.
        if (id.isEmpty() && o["slots"] == null && o["timeline"] == null) return null

        val title = JsonAccess.str(o["title"])?.trim().orEmpty().ifEmpty { "Untitled template" }
        val canvas = JsonAccess.obj(o["canvas"])
        val timeline = JsonAccess.arr(o["timeline"]).orEmpty().mapNotNull { scene(it, warnings) }
        // This is the latest scene end, or 0 with no scenes, and it becomes the canvas duration
        // when the canvas gives none.
        val timelineMax = timeline.maxOfOrNull { it.endMs } ?: 0L

        // Width, height and fps fall back to 1080, 1920 and 30 when absent or out of range, e.g.
        // fps 240 becomes 30. An explicit negative durationMs is clamped to 0 rather than replaced
        // by timelineMax.
        val canvasInfo = CanvasInfo(
            w = JsonAccess.long(canvas?.get("w"))?.toInt()?.takeIf { it > 0 } ?: 1080,
            h = JsonAccess.long(canvas?.get("h"))?.toInt()?.takeIf { it > 0 } ?: 1920,
            fps = JsonAccess.long(canvas?.get("fps"))?.toInt()?.takeIf { it in 1..120 } ?: 30,
            durationMs = max(JsonAccess.long(canvas?.get("durationMs")) ?: timelineMax, 0L),
        )

        val audio = JsonAccess.obj(o["audio"])
        // A bpm outside 20..400 becomes null rather than being clamped. Unreadable beat entries
        // are dropped first, then only the first 5000 readable values are kept, in JSON order.
        val audioInfo = AudioInfo(
            originalAvailable = JsonAccess.bool(audio?.get("originalAvailable")) ?: false,
            originalUrl = JsonAccess.str(audio?.get("originalUrl")),
            bpm = JsonAccess.dbl(audio?.get("bpm"))?.takeIf { it >= 20 && it <= 400 },
            beatsMs = JsonAccess.arr(audio?.get("beatsMs")).orEmpty().mapNotNull { JsonAccess.long(it) }
                .take(5000),
            defaultMode = AudioMode.of(JsonAccess.str(audio?.get("defaultMode"))) ?: AudioMode.None,
        )

        val slots = JsonAccess.arr(o["slots"]).orEmpty().mapNotNull { slot(it, warnings) }
        val textFields = JsonAccess.arr(o["textFields"]).orEmpty().mapNotNull { textField(it, warnings) }
        val effects = JsonAccess.arr(o["effects"]).orEmpty().mapNotNull { effect(it) }

        val sourceObj = JsonAccess.obj(o["source"])
        // The whole source block is null when the key is missing or not an object. Inside it, a
        // missing platform defaults to instagram and a blank creator becomes null.
        val source = sourceObj?.let {
            SourceInfo(
                url = JsonAccess.str(it["url"]) ?: "",
                platform = JsonAccess.str(it["platform"]) ?: "instagram",
                creator = JsonAccess.str(it["creator"])?.takeIf { s -> s.isNotBlank() },
                fetchedAt = JsonAccess.str(it["fetchedAt"]),
            )
        }

        val evObj = JsonAccess.obj(o["evidence"])
        val evidence = evObj?.let {
            Evidence(
                cutsMs = JsonAccess.arr(it["cutsMs"]).orEmpty().mapNotNull { c -> JsonAccess.long(c) },
                confidence = JsonAccess.dbl(it["confidence"]),
                notes = JsonAccess.str(it["notes"]),
            )
        }

        val previewObj = JsonAccess.obj(o["preview"])
        // Preview is built even when there is no preview object. Storyboard frames without a
        // non-blank url are dropped, and a missing tMs becomes 0.
        val preview = PreviewInfo(
            thumbUrl = JsonAccess.str(previewObj?.get("thumbUrl"))?.takeIf { it.isNotBlank() },
            storyboard = JsonAccess.arr(previewObj?.get("storyboard")).orEmpty().mapNotNull { fr ->
                val fo = JsonAccess.obj(fr)
                val url = JsonAccess.str(fo?.get("url"))
                if (fo == null || url.isNullOrBlank()) null
                else StoryFrame(JsonAccess.long(fo["tMs"]) ?: 0L, url)
            },
        )

        val costObj = JsonAccess.obj(o["cost"])
        val cost = costObj?.let {
            CostInfo(tokens = JsonAccess.long(it["tokens"]), inr = JsonAccess.dbl(it["inr"]))
        }

        // favourite is read before favorite, so an explicit false under the first key wins over
        // true under the second.
        return TemplateSpec(
            version = ver, id = id, title = title, kind = TemplateKind.of(JsonAccess.str(o["kind"])),
            source = source, canvas = canvasInfo, audio = audioInfo, slots = slots, textFields = textFields,
            timeline = timeline, effects = effects, evidence = evidence, preview = preview, cost = cost,
            favourite = JsonAccess.bool(o["favourite"]) ?: JsonAccess.bool(o["favorite"]) ?: false,
            warnings = warnings,
        )
    }

    /**
     * Returns null when no array can be found at the root or under templates. Entries without an
     * id are skipped, so the result can be an empty list.
     */
    fun parseList(text: String?): List<TemplateSummary>? {
        val root = JsonAccess.parse(text) ?: return null
        // The root is tried as an array first, then as an object holding a templates array.
        val arr = JsonAccess.arr(root)
            ?: JsonAccess.arr(JsonAccess.obj(root)?.get("templates")) ?: return null
        return arr.mapNotNull { v ->
            val o = JsonAccess.obj(v) ?: return@mapNotNull null
            val id = JsonAccess.str(o["id"])?.trim() ?: ""
            if (id.isEmpty()) return@mapNotNull null
            val src = JsonAccess.obj(o["source"])
            // slots takes either a count or the array itself, e.g. "slots": 3 and "slots": [a, b,
            // c] both give 3. Unlike fromObject, the title here is not trimmed, only checked for
            // blankness.
            TemplateSummary(
                id = id,
                title = JsonAccess.str(o["title"])?.takeIf { it.isNotBlank() } ?: "Untitled template",
                kind = TemplateKind.of(JsonAccess.str(o["kind"])),
                thumbUrl = JsonAccess.str(o["thumbUrl"])?.takeIf { it.isNotBlank() },
                durationMs = max(JsonAccess.long(o["durationMs"]) ?: 0L, 0L),
                slots = JsonAccess.long(o["slots"])?.toInt()
                    ?: JsonAccess.arr(o["slots"])?.size ?: 0,
                createdAt = JsonAccess.str(o["createdAt"]),
                creator = JsonAccess.str(src?.get("creator")),
                sourceUrl = JsonAccess.str(src?.get("url")),
                favourite = JsonAccess.bool(o["favourite"]) ?: JsonAccess.bool(o["favorite"]) ?: false,
            )
        }
    }

    private fun scene(e: JsonElement, warn: MutableList<String>): Scene? {
        val o = JsonAccess.obj(e) ?: return null
        val startMs = JsonAccess.long(o["startMs"])
        val endMs = JsonAccess.long(o["endMs"])
        // Both times are required because they feed timelineMax in fromObject; a scene missing
        // either one adds a warning and is dropped.
        if (startMs == null || endMs == null) {
            warn += "scene without times skipped"; return null
        }
        val layers = JsonAccess.arr(o["layers"]).orEmpty().mapNotNull { layer(it) }
        val toObj = JsonAccess.obj(o["transitionOut"])
        val transitionOut = toObj?.let {
            Transition(
                type = JsonAccess.str(it["type"]) ?: "cut",
                durMs = max(JsonAccess.long(it["durMs"]) ?: 0L, 0L),
                onBeatMs = JsonAccess.long(it["onBeatMs"]),
            )
        }
        // The scene id falls back to s plus the start time, e.g. s1500 for startMs 1500, so two
        // untitled scenes with the same start get the same id.
        return Scene(
            id = JsonAccess.str(o["id"]) ?: "s$startMs",
            startMs = startMs, endMs = endMs, layers = layers,
            transitionOut = transitionOut,
        )
    }

    private fun layer(e: JsonElement): Layer? {
        val o = JsonAccess.obj(e) ?: return null
        // A keyframe needs tMs. Scale defaults to 1.0 and x and y to 0.0 when only the time is
        // given.
        val motion = JsonAccess.arr(o["motion"]).orEmpty().mapNotNull { k ->
            val ko = JsonAccess.obj(k) ?: return@mapNotNull null
            val tMs = JsonAccess.long(ko["tMs"])
            if (tMs == null) null else Keyframe(
                tMs = tMs, scale = JsonAccess.dbl(ko["scale"]) ?: 1.0,
                x = JsonAccess.dbl(ko["x"]) ?: 0.0, y = JsonAccess.dbl(ko["y"]) ?: 0.0,
                ease = JsonAccess.str(ko["ease"]),
            )
        }
        val filters = JsonAccess.arr(o["filters"]).orEmpty().mapNotNull { f ->
            val fo = JsonAccess.obj(f) ?: return@mapNotNull null
            val type = JsonAccess.str(fo["type"])
            if (type == null) null else FilterSpec(type, JsonAccess.dbl(fo["amount"]) ?: 0.0)
        }
        // The layer type is lowercased, and a missing one becomes unknown. Blank slot and field
        // references become null.
        return Layer(
            type = JsonAccess.str(o["type"])?.lowercase() ?: "unknown",
            slot = JsonAccess.str(o["slot"])?.takeIf { it.isNotBlank() },
            field = JsonAccess.str(o["field"])?.takeIf { it.isNotBlank() },
            fit = JsonAccess.str(o["fit"]),
            motion = motion, filters = filters,
        )
    }

    private fun slot(e: JsonElement, warn: MutableList<String>): Slot? {
        val o = JsonAccess.obj(e)
        if (o == null) { warn += "slot skipped"; return null }
        val id = JsonAccess.str(o["id"])?.trim().orEmpty()
        if (id.isEmpty()) { warn += "slot without id skipped"; return null }
        // Any type other than video, including a missing one, becomes Photo. A missing label is
        // built from the id, e.g. intro gives Intro. required defaults to true, aspect to 9:16,
        // and any align other than face or body becomes None.
        return Slot(
            id = id,
            type = if (JsonAccess.str(o["type"])?.trim()?.lowercase() == "video") SlotType.Video else SlotType.Photo,
            label = JsonAccess.str(o["label"])?.takeIf { it.isNotBlank() }
                ?: id.replaceFirstChar { it.uppercase() },
            hint = JsonAccess.str(o["hint"]) ?: "",
            required = JsonAccess.bool(o["required"]) ?: true,
            aspect = JsonAccess.str(o["aspect"])?.takeIf { it.isNotBlank() } ?: "9:16",
            minDurationMs = max(JsonAccess.long(o["minDurationMs"]) ?: 0L, 0L),
            align = when (JsonAccess.str(o["align"])?.trim()?.lowercase()) {
                "face" -> Align.Face; "body" -> Align.Body; else -> Align.None
            },
        )
    }

    private fun textField(e: JsonElement, warn: MutableList<String>): TextFieldSpec? {
        val o = JsonAccess.obj(e) ?: return null
        val id = JsonAccess.str(o["id"])?.trim().orEmpty()
        // Unlike slots, a non-object entry is dropped here without a warning; only a missing id is
        // reported.
        if (id.isEmpty()) { warn += "text field without id skipped"; return null }
        // maxLen is clamped to 1..500, e.g. 900 gives 500 and 0 gives 1, and the default text is
        // cut to that length.
        val maxLen = JsonAccess.long(o["maxLen"])?.toInt()?.coerceIn(1, 500) ?: 60
        val label = JsonAccess.str(o["label"])?.takeIf { it.isNotBlank() }
            ?: id.replaceFirstChar { it.uppercase() }
        return TextFieldSpec(id, label, JsonAccess.str(o["default"]).orEmpty().take(maxLen), maxLen)
    }

    private fun effect(e: JsonElement): EffectSpec? {
        val o = JsonAccess.obj(e) ?: return null
        // Effects without a type are dropped without a warning, and missing times default to 0.
        // Intensity is read from the nested params object.
        val type = JsonAccess.str(o["type"]) ?: return null
        return EffectSpec(
            type = type,
            startMs = JsonAccess.long(o["startMs"]) ?: 0L,
            endMs = JsonAccess.long(o["endMs"]) ?: 0L,
            intensity = JsonAccess.dbl(JsonAccess.obj(o["params"])?.get("intensity")),
        )
    }
}
