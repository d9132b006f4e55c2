// Stand-in for androidx.media3's ExoPlayer: no decoding and no picture (a renderer and a device are
// not rebuilt). It takes the media item and the request headers, reads the length on prepare (from
// the file, or the URL with the headers, through MediaMetadataRetriever), and keeps a play clock:
// play and pause change isPlaying and tell the listeners, seekTo moves the position, the position
// runs while playing and loops with REPEAT_MODE_ONE, the video view's holder carries its callback
// while it is the view's output, release ends it.

package androidx.media3.exoplayer

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

class ExoPlayer private constructor(private val sources: DefaultMediaSourceFactory?) : Player {

    /**
     * The context is ignored here; media3's ExoPlayer.Builder keeps it to build the player's
     * renderers and other parts.
     */
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var sources: DefaultMediaSourceFactory? = null

        fun setMediaSourceFactory(factory: DefaultMediaSourceFactory): Builder = apply { sources = factory }

        fun build(): ExoPlayer = ExoPlayer(sources)
    }

    private val listeners = mutableListOf<Player.Listener>()
    private var item: MediaItem? = null
    private var ready = false
    private var released = false
    private var length = -1L
    private var base = 0L
    private var startedAt = 0L
    /**
     * A member only found here; media3's ExoPlayer offers no getter for the attached SurfaceView.
     */
    var surface: SurfaceView? = null
        private set

    override var repeatMode = Player.REPEAT_MODE_OFF
    override var playWhenReady = false
        set(value) {
            val was = isPlaying
            base = currentPosition
            startedAt = SystemClock.elapsedRealtime()
            field = value
            if (was != isPlaying) listeners.toList().forEach { it.onIsPlayingChanged(isPlaying) }
        }

    override val isPlaying: Boolean get() = ready && playWhenReady && !released

    override val currentPosition: Long
        get() {
            val pos = base + if (isPlaying) SystemClock.elapsedRealtime() - startedAt else 0L
            return when {
                length <= 0 -> pos
                repeatMode == Player.REPEAT_MODE_ONE -> pos % length
                else -> pos.coerceAtMost(length)
            }
        }

    override val duration: Long get() = length

    override fun setMediaItem(item: MediaItem) {
        this.item = item
        ready = false
        base = 0
    }

    /** Reads the length; media that cannot be opened is reported to the listeners as an error, posted
     *  to the main thread as the player's own thread would, so listeners added after prepare hear it. */
    override fun prepare() {
        val uri = item?.uri ?: return
        val retriever = MediaMetadataRetriever()
        try {
            if (uri.scheme == "file") retriever.setDataSource(uri.path) else retriever.setDataSource(uri.toString(), headers())
            length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: -1L
        } catch (e: Exception) {
            val error = PlaybackException(e.message, e, ERROR_CODE_IO)
            Handler(Looper.getMainLooper()).post { listeners.toList().forEach { it.onPlayerError(error) } }
            return
        } finally {
            runCatching { retriever.release() }
        }
        val was = isPlaying
        ready = true
        startedAt = SystemClock.elapsedRealtime()
        if (was != isPlaying) listeners.toList().forEach { it.onIsPlayingChanged(isPlaying) }
    }

    /** The headers the data source factory was given (the bearer token for remote renders). */
    fun headers(): Map<String, String> = (sources?.dataSourceFactory as? OkHttpDataSource.Factory)?.requestProperties.orEmpty()

    override fun play() { playWhenReady = true }

    override fun pause() { playWhenReady = false }

    override fun seekTo(positionMs: Long) {
        base = positionMs.coerceAtLeast(0)
        startedAt = SystemClock.elapsedRealtime()
    }

    /**
     * These callbacks do nothing here; media3's player uses its holder callback to attach and
     * detach the surface it draws video on.
     */
    private val holderCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {}
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
        override fun surfaceDestroyed(holder: SurfaceHolder) {}
    }

    fun setVideoSurfaceView(view: SurfaceView?) {
        surface?.holder?.removeCallback(holderCallback)
        surface = view
        view?.holder?.addCallback(holderCallback)
    }

    override fun addListener(listener: Player.Listener) { listeners += listener }

    override fun removeListener(listener: Player.Listener) { listeners -= listener }

    override fun release() {
        pause()
        released = true
        listeners.clear()
        setVideoSurfaceView(null)
    }

    private companion object {
        const val ERROR_CODE_IO = 2000
    }
}
