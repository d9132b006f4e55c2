package `fun`.harshit.keeltrends.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import `fun`.harshit.keeltrends.logic.AudioPick
import `fun`.harshit.keeltrends.logic.AudioRules
import `fun`.harshit.keeltrends.logic.CreateCheck
import `fun`.harshit.keeltrends.logic.CreateRules
import `fun`.harshit.keeltrends.logic.DefaultAudioPref
import `fun`.harshit.keeltrends.logic.Pick
import `fun`.harshit.keeltrends.model.AudioMode
import `fun`.harshit.keeltrends.model.TemplateSpec

/**
 * State behind the Create page — the chosen clips, fields, audio, mode, and knobs.
 */
class CreateModel(
    val spec: TemplateSpec,
    pref: DefaultAudioPref = DefaultAudioPref.Template,
) {
    /**
     * Chosen clips keyed by string. check() reads this map, so adding or removing an entry changes
     * whether Create is allowed.
     */
    val picks = mutableStateMapOf<String, Pick>()

    /** fieldId → the text the user typed, prefilled with each field's default. */
    val texts = mutableStateMapOf<String, String>().apply {
        // Later fields with a repeated id overwrite earlier ones' defaults, since put replaces by
        // key.
        spec.textFields.forEach { put(it.id, it.default) }
    }

    // ────────────────────────────────────────────────────────
    // Audio state — mutable
    // ────────────────────────────────────────────────────────

    var mode by mutableStateOf(AudioRules.initial(spec.audio, pref))
    /**
     * Null means no audio chosen yet; check() gets this together with mode.
     */
    var audio by mutableStateOf<AudioPick?>(null)
    var intensity by mutableFloatStateOf(1f)
    var speed     by mutableFloatStateOf(1f)
    var align     by mutableStateOf(true)

    // ────────────────────────────────────────────────────────
    // Upload + notice state
    // ────────────────────────────────────────────────────────

    var uploadText     by mutableStateOf<String?>(null)
    /**
     * busy reads only uploadText, so changing progress alone never starts or ends the busy state.
     */
    var uploadProgress by mutableFloatStateOf(0f)
    var error          by mutableStateOf<String?>(null)

    /** A one-line message shown to the user. */
    var notice by mutableStateOf<String?>(null)

    /** True while an upload is in progress. */
    val busy: Boolean get() = uploadText != null

    /** Whether Create is allowed, and why not — a fresh snapshot each read. */
    fun check(): CreateCheck = CreateRules.check(spec, picks, mode, audio)
}
