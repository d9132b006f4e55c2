/*
 * Describes one scene layer: its type, optional slot, field and fit, plus motion keyframes and
 * filters.
 */
package `fun`.harshit.keeltrends.model

data class Layer(
    val type: String,
    val slot: String?,
    val field: String?,
    val fit: String?,
    val motion: List<Keyframe>,
    val filters: List<FilterSpec>,
)
