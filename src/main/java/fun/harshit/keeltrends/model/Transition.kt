/*
 * Carries a transition's type string, its durMs length and an onBeatMs value that may be null.
 */
package `fun`.harshit.keeltrends.model

data class Transition(
    val type: String,
    val durMs: Long,
    val onBeatMs: Long?,
)
