/*
 * Describes one input slot: its media type, label, hint, required flag, aspect string, minimum
 * duration and alignment.
 */
package `fun`.harshit.keeltrends.model

data class Slot(
    val id: String,
    val type: SlotType,
    val label: String,
    val hint: String,
    val required: Boolean,
    val aspect: String,
    val minDurationMs: Long,
    val align: Align,
) {
    /**
     * Recomputed on each read by passing the aspect string to Aspect.ratio.
     */
    val aspectRatio: Float get() = Aspect.ratio(aspect)
}
