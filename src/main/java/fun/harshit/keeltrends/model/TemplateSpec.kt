package `fun`.harshit.keeltrends.model

/**
 * A complete editable template: canvas, audio, media slots, text fields,
 * timeline scenes and effects, plus optional source, evidence and cost info.
 */
data class TemplateSpec(
    val version: Int,
    val id: String,
    val title: String,
    val kind: TemplateKind,
    val source: SourceInfo?,
    val canvas: CanvasInfo,
    val audio: AudioInfo,
    val slots: List<Slot>,
    val textFields: List<TextFieldSpec>,
    val timeline: List<Scene>,
    val effects: List<EffectSpec>,
    val evidence: Evidence?,
    val preview: PreviewInfo,
    val cost: CostInfo?,
    val favourite: Boolean = false,
    val warnings: List<String> = emptyList(),
) {
    /**
     * Read from canvas on every access rather than stored, so it always matches canvas.durationMs
     * and drops out of equals, hashCode and copy.
     */
    val durationMs: Long get() = canvas.durationMs
}
