/*
 * Three intake states, which a when can cover fully because the interface is sealed; only Ready
 * carries a file with its byte size, duration and optional source link.
 */
package `fun`.harshit.keeltrends.ui

/** The local video the user picked to analyse: being read, ready to send, or not usable. */
sealed interface VideoIntake {
    data object Preparing : VideoIntake
    data class Ready(val file: java.io.File, val bytes: Long, val durationMs: Long, val sourceUrl: String?) : VideoIntake
    data class Failed(val message: String) : VideoIntake
}
