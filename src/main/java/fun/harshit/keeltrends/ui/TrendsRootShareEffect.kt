package `fun`.harshit.keeltrends.ui

import android.content.Context
import android.net.Uri
import `fun`.harshit.keeltrends.logic.ReelUrl
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.ui.compose.Banners
import app.ui.compose.SnackbarKind

/**
 * Reacts to a share arriving from outside the app. A reel link is analyzed,
 * a shared video is started once the notice gate is passed, and a share
 * without a reel link shows a warning. A handled share is then cleared from
 * the inbox.
 */
internal class TrendsRootShareEffect(
    private val shared: Shared?,
    private val banners: Banners,
    private val paste: MutableState<String>,
    private val clipText: MutableState<String>,
    private val stack: MutableState<List<String>>,
    private val gate: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val video: MutableState<VideoIntake?>,
    private val videoUri: MutableState<Uri?>,
    private val ctx: Context,
) {
    suspend operator fun invoke() {
        // A link is handled only if a reel URL can be extracted from it; otherwise nothing runs
        // and no warning is shown.
        when (val s = shared) {
            is Shared.Link -> ReelUrl.extract(s.url)?.let {
                analyzeLink(paste, clipText, stack, gate, it)
            }
            is Shared.Video -> requireNotice(gate) {
                startVideo(scope, video, videoUri, ctx, paste, s.uri)
            }
            Shared.NoLink -> banners.show(
                "No Instagram reel link found in what you shared. Copy the reel link and paste it here.",
                SnackbarKind.Warning,
            )
            // With no pending share nothing runs and the inbox is left as it is.
            null -> Unit
        }
        // Every non-null share is cleared, whatever its branch did, including a link without a
        // reel URL.
        if (shared != null) {
            Inbox.pending = null
        }
    }
}
