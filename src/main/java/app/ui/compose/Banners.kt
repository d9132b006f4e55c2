/*
 * Shows short tone-coloured messages through a material3 SnackbarHostState and draws them with
 * Notice. Callers post with Banners.show: each call launches on the banners' own main-thread
 * scope, cancels the message before it and waits on host.showSnackbar under a timeout, so the
 * snackbar never dismisses itself by time. BannerHost reads the same host to draw. AppSurface
 * creates one Banners, provides it through LocalBanners and calls close when it leaves
 * composition.
 */
package app.ui.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** The tone of a banner or notice; it picks the colour and the leading icon. */
enum class SnackbarKind { Info, Success, Warning, Error }

/**
 * Short messages at the bottom of [AppSurface]. [show] may be called from any thread: the
 * showing runs on the main thread in a scope the banners own, and a new message replaces the one
 * on screen. A message stays 5 s when it has an action, 3 s otherwise.
 */
class Banners {
    internal val host = SnackbarHostState()
    /**
     * SupervisorJob keeps one cancelled or failed show from cancelling the whole scope, so later
     * shows still run. Main.immediate makes current only ever read and written on the main thread,
     * so shows posted from other threads never race on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var current: Job? = null

    fun show(text: String, kind: SnackbarKind, actionLabel: String? = null, onAction: (() -> Unit)? = null) {
        scope.launch {
            // Cancelling the previous coroutine takes its message down, and its action can then no
            // longer fire.
            current?.cancel()
            current = coroutineContext[Job]
            // On timeout showSnackbar is cancelled, which removes the message, and result is null,
            // so onAction is not run.
            val result = withTimeoutOrNull(if (actionLabel != null) 5_000L else 3_000L) {
                host.showSnackbar(Banner(text, kind, actionLabel))
            }
            if (result == SnackbarResult.ActionPerformed) onAction?.invoke()
        }
    }

    /**
     * Once the scope is cancelled, later show calls launch nothing and any message still waiting
     * is dropped.
     */
    internal fun close() = scope.cancel()
}

/**
 * Reading it outside AppSurface throws with this message.
 */
val LocalBanners = staticCompositionLocalOf<Banners> { error("No Banners here: wrap the content in AppSurface") }

private class Banner(
    override val message: String,
    val kind: SnackbarKind,
    override val actionLabel: String?,
) : SnackbarVisuals {
    override val withDismissAction get() = false
    /**
     * Indefinite leaves the time limit to the timeout in show.
     */
    override val duration get() = SnackbarDuration.Indefinite
}

/** Shows the current banner as a [Notice], lifted clear of the system bars and a bottom tab bar. */
@Composable
internal fun BannerHost(banners: Banners, modifier: Modifier) {
    SnackbarHost(banners.host, modifier.windowInsetsPadding(WindowInsets.safeDrawing).padding(bottom = 64.dp)) { data ->
        Notice(
            data.visuals.message,
            Modifier.padding(horizontal = horizontalPadding()),
            tone = (data.visuals as? Banner)?.kind ?: SnackbarKind.Info,
            actionLabel = data.visuals.actionLabel,
            onAction = data::performAction,
        )
    }
}
