/*
 * Holds one server status snapshot; every field is nullable so an absent value stays null.
 */
package `fun`.harshit.keeltrends.data

data class ServerStatus(
    val igConfigured: Boolean?,
    val lastFetchAt: String?,
    val fetchesToday: Int?,
    val fetchCap: Int?,
    val geminiConfigured: Boolean?,
    val ffmpeg: Boolean?,
    val tokensToday: Long?,
    val inrToday: Double?,
)
