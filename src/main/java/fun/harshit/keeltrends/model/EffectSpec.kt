/*
 * Holds an effect type over a start-to-end millisecond span, with optional intensity.
 */
package `fun`.harshit.keeltrends.model

data class EffectSpec(
    val type: String,
    val startMs: Long,
    val endMs: Long,
    val intensity: Double?
)
