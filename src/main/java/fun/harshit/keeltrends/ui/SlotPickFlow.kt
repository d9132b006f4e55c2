package `fun`.harshit.keeltrends.ui

import android.content.Context
import android.net.Uri
import `fun`.harshit.keeltrends.data.IntakeException
import `fun`.harshit.keeltrends.data.MediaIntake
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.model.Slot
import `fun`.harshit.keeltrends.model.SlotType

/** Imports one slot's pick (video or photo by slot type) and stores it under the slot id. */
internal suspend fun pickSlot(
    model: CreateModel, slot: Slot, ctx: Context, uri: Uri, sid: String,
) {
    model.notice = null
    try {
        val out = TrendsEnv.dir("in")
        // Any slot type other than Video is imported as a photo.
        val rec = if (slot.type == SlotType.Video)
            MediaIntake.importSlotVideo(ctx, uri, sid, out)
        else
            MediaIntake.importPhoto(ctx, uri, sid, out)
        // Keyed by sid, so picking again for the same slot replaces the earlier record.
        model.picks[sid] = rec
        model.error = null
    } catch (e: IntakeException) {
        model.notice = e.message
    }
}
