/*
 * Opens the system share chooser for a work item's rendered video, once a file is available.
 */
package `fun`.harshit.keeltrends.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import `fun`.harshit.keeltrends.data.VideoOut
import `fun`.harshit.keeltrends.logic.WorkItem

internal suspend fun renderRouteShare(item: WorkItem, busy: MutableState<Boolean>, message: MutableState<String?>, ctx: Context) {
    val f = renderRouteEnsureFile(item, busy, message) ?: return
    // FLAG_ACTIVITY_NEW_TASK is needed because the launch comes from a plain Context, not
    // necessarily an Activity.
    ctx.startActivity(Intent.createChooser(VideoOut.shareIntent(ctx, f), "Share video").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
