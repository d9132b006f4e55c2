package `fun`.harshit.keeltrends.model

/**
 * Builds a storyboard out of the spec alone, from the scenes and their
 * clocks which are sitting in the spec already.
 */
object StoryboardFallback {

    /** Smallest fraction of the strip a block needs to carry its label. */
    const val MIN_LABEL_FRACTION = 0.12f

    fun blocks(spec: TemplateSpec): List<StoryBlock> {
        // Scenes with no length are dropped. Sorting keeps the blocks left to right even when the
        // spec lists them out of order.
        val timeline = spec.timeline.filter { it.endMs > it.startMs }.sortedBy { it.startMs }
        if (timeline.isEmpty()) return emptyList()

        // At least 1 so the division never hits zero. With duration 8000 and scenes ending at
        // 10000, total is 10000 and 5000–10000 maps to 0.5–1.
        val total = maxOf(spec.canvas.durationMs, timeline.maxOf { it.endMs }, 1L).toFloat()
        val slotOrder = spec.slots.map { it.id }

        return timeline.map { scene ->
            val usedSlots = scene.layers.mapNotNull { it.slot }.distinct()
            // Ids with no matching slot get no label but stay in slotIds.
            val slotLabels = usedSlots.mapNotNull { sid -> spec.slots.firstOrNull { it.id == sid }?.label }

            val hasText = usedSlots.isEmpty() && scene.layers.any { it.type == "text" }
            val label = when {
                slotLabels.isNotEmpty() -> slotLabels.joinToString(" + ")
                hasText -> "Text"
                else -> "Scene"
            }

            StoryBlock(
                sceneId = scene.id,
                startMs = scene.startMs,
                endMs = scene.endMs,
                from = (scene.startMs / total).coerceIn(0f, 1f),
                to = (scene.endMs / total).coerceIn(0f, 1f),
                label = label,
                slotIds = usedSlots,
                colorIndex = usedSlots.firstOrNull()?.let { slotOrder.indexOf(it) }?.takeIf { it >= 0 } ?: 0,
            )
        }
    }

    /** Where each cut lands on the strip. */
    fun List<StoryBlock>.cutMarkers(): List<Float> = drop(1).map { it.from }
}
