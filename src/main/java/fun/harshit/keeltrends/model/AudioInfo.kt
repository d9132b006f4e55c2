package `fun`.harshit.keeltrends.model

/** Audio details and the default audio mode. */
data class AudioInfo(
    val originalAvailable: Boolean,
    val originalUrl: String?,
    val bpm: Double?,
    val beatsMs: List<Long>,
    val defaultMode: AudioMode
)
