package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.AudioMode
import `fun`.harshit.keeltrends.model.TemplateSpec

/**
 * Compose the slot and audio rules into one verdict: whether Create may proceed, plus
 * the reasons when it may not.
 */
object CreateRules {
    /** Everything Create must pass before it may proceed; empty reasons == ready. */
    fun check(
        spec: TemplateSpec,
        picks: Map<String, Pick>,
        mode: AudioMode,
        audio: AudioPick?,
    ): CreateCheck {
        // Reasons keep a fixed order: missing slots first, then blocking slot issues in spec slot
        // order, then audio.
        val reasons = buildList {
            val missing = SlotRules.missingRequired(spec, picks)
            if (missing.isNotEmpty()) add("Add " + missing.joinToString(", ") { it.label.lowercase() })

            for (slot in spec.slots) {
                // Unfilled slots are skipped here because missingRequired has already reported the
                // required ones.
                val p = picks[slot.id] ?: continue
                // Non-blocking issues never reach reasons, so they never stop Create.
                val issue = SlotRules.check(slot, p)?.takeIf { it.blocking }
                if (issue != null) add("${slot.label}: ${issue.text()}")
            }

            if (!AudioRules.canSubmit(mode, spec.audio, audio)) {
                add(if (mode == AudioMode.Custom) "Choose a song for My music" else "Original audio is not available")
            }
        }
        return CreateCheck(ready = reasons.isEmpty(), reasons = reasons)
    }

    /**
     * The filled text fields only, trimmed and capped at the spec's max length. Empty
     * values and unknown ids are dropped.
     */
    fun cleanText(spec: TemplateSpec, values: Map<String, String>): Map<String, String> =
        spec.textFields.mapNotNull { field ->
            values[field.id]?.trim()?.take(field.maxLen)?.takeIf { it.isNotEmpty() }?.let { field.id to it }
        }.toMap()
}
