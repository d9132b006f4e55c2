// Stand-in for androidx.media3 (common): a media player is a renderer and a device, and media3 is
// not served here. Only the members ui/Player.kt calls, enough for its code to run: see ExoPlayer.kt.

package androidx.media3.common

import android.net.Uri

/** What to play. */
class MediaItem private constructor(val uri: Uri) {
    companion object {
        /**
         * Here fromUri keeps the URI as a plain uri property; media3's MediaItem holds it inside
         * its localConfiguration.
         */
        fun fromUri(uri: Uri): MediaItem = MediaItem(uri)
    }
}

class PlaybackException(message: String?, cause: Throwable?, val errorCode: Int) : Exception(message, cause)

interface Player {
    var repeatMode: Int
    var playWhenReady: Boolean
    val isPlaying: Boolean
    val currentPosition: Long

    /** The length in ms, or a negative value while it is unknown. */
    val duration: Long

    fun setMediaItem(item: MediaItem)
    fun prepare()
    fun play()
    fun pause()
    fun seekTo(positionMs: Long)
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun release()

    interface Listener {
        fun onIsPlayingChanged(isPlaying: Boolean) {}
        fun onPlayerError(error: PlaybackException) {}
    }

    companion object {
        const val REPEAT_MODE_OFF = 0
        const val REPEAT_MODE_ONE = 1
    }
}
