/*
 * Shows one video in a looping player, reading a cached file when it exists and is not empty and
 * the source URL otherwise, with a play/pause button and a seek slider. RenderPlayer builds an
 * ExoPlayer inside remember, so every effect below works on that same instance and is restarted
 * when it is rebuilt. Listener callbacks and a polling coroutine copy the player's state into
 * Compose state. The frame and controls then draw from that state, and the controls drive the
 * player back through togglePlayback and seekToFraction.
 */
package `fun`.harshit.keeltrends.ui

import android.content.Context
import android.net.Uri
import android.view.SurfaceView

import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory

import app.ui.compose.ContinuousShape
import app.ui.compose.IconButton as ControlButton
import app.ui.compose.ErrorMessage as MessageCard
import app.ui.compose.IconSet
import app.ui.compose.PlayIcon
import app.ui.compose.Slider as SliderComp
import app.ui.compose.theme
import app.ui.compose.defaultShape
import app.ui.compose.Spacing.small as itemSpacing

import `fun`.harshit.keeltrends.data.VideoSource
import `fun`.harshit.keeltrends.model.Durations

import java.io.File

import kotlinx.coroutines.delay

import net.SharedHttp

/** Looping video player in a 9:16 frame, with play/pause and a seek slider. */
@OptIn(UnstableApi::class)
@Composable
internal fun RenderPlayer(
    source: VideoSource,
    file: File?,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // Prefer the cached file when it exists and is not empty.
    val playableFile = file?.takeIf { it.exists() && it.length() > 0L }
    // A new player is built whenever the URL or the cached file path changes. The old one is then
    // released by the DisposableEffect below, because its key changes too, and the video view is
    // handed to the new one.
    val player = remember(source.url, playableFile?.absolutePath) {
        // The source's headers become default request properties, so every HTTP request made
        // through the shared OkHttp client carries them.
        val dataSourceFactory = OkHttpDataSource.Factory(SharedHttp.client)
            .setDefaultRequestProperties(source.headers)
        val factory = DefaultMediaSourceFactory(
            dataSourceFactory,
            DefaultExtractorsFactory(),
        )

        val player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(factory)
            .build()
        // A usable cached file wins over the URL; for example, a zero-length leftover file falls
        // back to streaming.
        val uri: Uri = if (playableFile != null) Uri.fromFile(playableFile) else Uri.parse(source.url)
        val mediaItem = MediaItem.fromUri(uri)

        player.setMediaItem(mediaItem)
        // Repeat-one loops the single item forever, and playWhenReady makes playback start as soon
        // as prepare finishes buffering, with no separate play call.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.playWhenReady = true
        player.prepare()
        player
    }

    // Release the player when this composable leaves the composition.
    DisposableEffect(player) {
        onDispose {
            player.release()
        }
    }
    // Pause when the app goes to the background.
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        player.pause()
    }
    // Starts as true to match playWhenReady. It is not keyed on the player, so after a rebuild it
    // keeps its old value until the new player's listener reports.
    var playing by remember { mutableStateOf(true) }
    var position by remember { mutableLongStateOf(0L) }
    var duration by remember { mutableLongStateOf(0L) }
    // Keyed on the player, so a rebuilt player starts with no error overlay.
    var failed by remember(player) { mutableStateOf(false) }
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            // These callbacks are the only writers of playing and failed, so the button and
            // overlay follow the player's own reports.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                playing = isPlaying
            }
            override fun onPlayerError(error: PlaybackException) {
                failed = true
            }
        }
        player.addListener(listener)
        // Removing the listener on dispose keeps a replaced player from writing into state that
        // now belongs to its successor.
        onDispose { player.removeListener(listener) }
    }
    LaunchedEffect(player) {
        // Poll position/duration every 250 ms.
        while (true) {
            position = player.currentPosition
            // While the length is unknown, ExoPlayer reports C.TIME_UNSET, a negative value.
            // Mapping anything not positive to 0 lets the slider and seek code treat zero as "no
            // duration yet".
            duration = player.duration.takeIf { it > 0 } ?: 0L
            // The loop never ends on its own. It stops only when the effect is cancelled, on a
            // player change or when the composable leaves the composition.
            delay(250)
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(itemSpacing),
    ) {
        val frameShape =
            if (theme().corners == "continuous") {
                ContinuousShape(14, theme().radius)
            } else {
                defaultShape()
            }
        // Surface tone for level 2.
        val dark = theme().dark
        // The subject is the constant 2, so coerceIn always gives 2 and the else branch is taken.
        // Dark themes blend raised 6.5% toward text, and light themes use sunken.
        val background =
            when (2.coerceIn(0, 2)) {
                0 -> theme().surface
                1 -> if (dark) theme().raised else theme().surface
                else -> if (dark) {
                    lerp(theme().raised, theme().text, 0.065f)
                } else {
                    theme().sunken
                }
            }
        // The frame takes the height the controls leave, so they stay on screen under a height cap,
        // and its width follows from that height.
        Box(
            modifier = Modifier
                .weight(1f, fill = false)
                .aspectRatio(.5625f)
                .clip(frameShape)
                .background(background),
        ) {
            // The factory runs once per view. Update re-attaches the surface on recomposition,
            // which is how a rebuilt player gets the existing view.
            AndroidView(
                factory = { ctx -> createSurfaceView(player, ctx) },
                update = { player.setVideoSurfaceView(it) },
                modifier = Modifier.fillMaxSize(),
            )
            // Drawn after the video inside the Box, so the message sits on top of the frame.
            if (failed) {
                MessageCard(
                    "The video could not be played. Try Save to gallery, or open it again in a moment.",
                    Modifier.align(Alignment.Center),
                    title = "Cannot play this video",
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val label = if (playing) "Pause" else "Play"
            val icon = if (playing) IconSet.pause.filledVector() else PlayIcon
            ControlButton(
                onClick = { togglePlayback(player = player, playing = playing) },
                label = label,
                icon = icon,
            )
            // For example, position 3000 and duration 12000 give 0.25. The coerceIn keeps a
            // position polled slightly past the end from exceeding 1.
            val fraction =
                if (duration <= 0L) 0f else (position.toFloat() / duration).coerceIn(0f, 1f)
            SliderComp(
                label = "Position",
                value = fraction,
                onValueChange = { f -> seekToFraction(player = player, duration = duration, fraction = f) },
                caption = "${Durations.clock(position)} / ${Durations.clock(duration)}",
                modifier = Modifier.weight(1f),
            )
        }
    }
} // RenderPlayer

/**
 * Builds a [SurfaceView] video output
 */
private fun createSurfaceView(player: ExoPlayer, context: Context): SurfaceView =
    SurfaceView(context).also { player.setVideoSurfaceView(it) }


/**
 * Decides from the listener-fed state rather than asking the player, so a tap matches the icon
 * currently shown.
 */
private fun togglePlayback(player: ExoPlayer, playing: Boolean) {
    if (playing) player.pause() else player.play()
}


/**
 * Fraction 0.5 with duration 12000 seeks to 6000 ms. Drags are ignored while the duration is still
 * 0.
 */
private fun seekToFraction(player: ExoPlayer, duration: Long, fraction: Float) {
    if (duration > 0L) player.seekTo((fraction * duration).toLong())
}
