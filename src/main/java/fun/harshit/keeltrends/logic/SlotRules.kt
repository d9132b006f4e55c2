package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.Align
import `fun`.harshit.keeltrends.model.Slot
import `fun`.harshit.keeltrends.model.SlotType
import `fun`.harshit.keeltrends.model.TemplateSpec

/** Pure rules for turning a picked file into a slot decision. No Android. */
object SlotRules {
    /** Crops under this fraction are silent. */
    const val CROP_NOTE_FROM = 0.12f

    /** The fraction of the image lost when showing it in [aspect], 0 = nothing lost, <1. */
    fun cropFraction(w: Int, h: Int, aspect: Float): Float {
        // A missing size or aspect gives 0, so no crop note is raised.
        if (w <= 0 || h <= 0 || aspect <= 0f) return 0f
        val imageAspect = w.toFloat() / h
        // 1920x1080 (1.78) in a 0.5625 slot loses 1 - 0.5625/1.78, about 0.68 of the image.
        return if (imageAspect > aspect) {
            // wider than the slot: the sides are cut
            1f - aspect / imageAspect
        } else {
            // taller than the slot: top and bottom are cut
            1f - imageAspect / aspect
        }
    }

    /**
     * Only the first issue is returned, in this order: size, then duration, then crop. A too-big
     * video never reports its length or crop.
     */
    fun check(slot: Slot, pick: Pick): SlotIssue? {
        if (slot.type == SlotType.Video) {
            // 26214400 bytes (25 MB) is the video size limit.
            if (pick.bytes > VideoLimits.SLOT_MAX_BYTES) return SlotIssue.TooBig(pick.bytes)
            // Strict "<": a clip exactly at the minimum satisfies it; an unknown duration (0) passes.
            if (slot.minDurationMs > 0 && pick.durationMs in 1 until slot.minDurationMs) {
                return SlotIssue.TooShort(slot.minDurationMs, pick.durationMs)
            }
        }
        // Crop applies to videos as well as images, using the pick's width and height.
        val cut = cropFraction(pick.w, pick.h, slot.aspectRatio)
        // The threshold is inclusive: a cut of exactly 0.12 is noted.
        return if (cut >= CROP_NOTE_FROM) SlotIssue.Cropped(cut) else null
    }

    /** A note for slots that auto-align faces or bodies, else null. */
    fun alignNote(slot: Slot): String? = when (slot.align) {
        Align.Face -> "Auto-aligns faces"
        Align.Body -> "Auto-aligns bodies"
        // The when is exhaustive, so a new Align value needs its own branch here.
        Align.None -> null
    }

    /** Whether any slot has auto-align. */
    fun hasAlign(spec: TemplateSpec): Boolean =
        spec.slots.any { it.align != Align.None }

    /** Required slots with no pick yet. */
    fun missingRequired(spec: TemplateSpec, picks: Map<String, Pick>): List<Slot> =
        spec.slots.filter { it.required && picks[it.id] == null }
}
