/*
 * Saves a work item's rendered video to the gallery, flagging it as saved and reporting success or
 * failure in message.
 */
package `fun`.harshit.keeltrends.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import `fun`.harshit.keeltrends.data.VideoOut
import `fun`.harshit.keeltrends.logic.WorkItem

// File actions -------------------------------------------------------------

internal suspend fun renderRouteSave(item: WorkItem, busy: MutableState<Boolean>, message: MutableState<String?>, ctx: Context, saved: MutableState<Boolean>) {
    // Stops when renderRouteEnsureFile yields no file, and leaves saved untouched.
    val f = renderRouteEnsureFile(item, busy, message) ?: return
    message.value = if (VideoOut.saveToGallery(ctx, f)) { saved.value = true; "Saved to Movies/KeelTrends" } else "Could not save the video to your gallery."
}
