/*
 * Carries cut times in milliseconds with optional confidence and notes.
 */
package `fun`.harshit.keeltrends.model

data class Evidence(
    val cutsMs: List<Long>,
    val confidence: Double?,
    val notes: String?
)
