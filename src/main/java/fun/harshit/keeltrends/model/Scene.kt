/*
 * One span from startMs to endMs, holding its layers and an optional outgoing transition.
 */
package `fun`.harshit.keeltrends.model

data class Scene(
    val id: String,
    val startMs: Long,
    val endMs: Long,
    val layers: List<Layer>,
    val transitionOut: Transition?,
)
