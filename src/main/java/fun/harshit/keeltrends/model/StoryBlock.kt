package `fun`.harshit.keeltrends.model

/**
 * One band of the storyboard. A slice of time, where it sits between
 * 0 and 1 across the whole video and what was put in it.
 */
data class StoryBlock(
    val sceneId: String,
    val startMs: Long,
    val endMs: Long,
    /** Where this block starts on the strip, 0 to 1. */
    val from: Float,
    /** Where it ends on the strip, 0 to 1. */
    val to: Float,
    /** What goes on the label. */
    val label: String,
    val slotIds: List<String>,
    /** Index of the block's first slot among the spec's slots, 0 when there is none. */
    val colorIndex: Int,
) {
    /**
     * The floor keeps a block that clamped to zero width with a positive weight, so from = to = 1
     * gives 0.0001.
     */
    val weight: Float get() = (to - from).coerceAtLeast(0.0001f)
}
