/*
 * Pairs a filter type name with a numeric amount.
 */
package `fun`.harshit.keeltrends.model

data class FilterSpec(
    val type: String,
    val amount: Double
)
