/*
 * Sends a work item's rendered video straight to the Instagram app, selected by package name.
 */
package `fun`.harshit.keeltrends.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import `fun`.harshit.keeltrends.data.VideoOut
import `fun`.harshit.keeltrends.logic.WorkItem

internal suspend fun renderRouteShareInstagram(item: WorkItem, busy: MutableState<Boolean>, message: MutableState<String?>, ctx: Context) {
    val f = renderRouteEnsureFile(item, busy, message) ?: return
    // runCatching turns a failed launch, such as the app not being installed, into a message
    // instead of a crash.
    runCatching { ctx.startActivity(VideoOut.shareIntent(ctx, f, "com.instagram.android").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        .onFailure { message.value = "Could not open Instagram." }
}
