package `fun`.harshit.keeltrends.model

/** Token count and cost estimate. */
data class CostInfo(
    val tokens: Long?,      // token count
    val inr: Double?        // estimated cost in ₹
)
