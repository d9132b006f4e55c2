package `fun`.harshit.keeltrends.ui

import android.content.Context
import android.net.Uri
import `fun`.harshit.keeltrends.data.IntakeException
import `fun`.harshit.keeltrends.data.MediaIntake
import `fun`.harshit.keeltrends.data.TrendsEnv

/** Imports the picked audio into app storage and sets it on the model; intake failures become a notice. */
internal suspend fun pickAudio(model: CreateModel, ctx: Context, uri: Uri) {
    // Cleared first so an earlier pick's notice never outlives this attempt.
    model.notice = null
    try {
        val rec = MediaIntake.importAudio(ctx, uri, TrendsEnv.dir("in"))
        model.audio = rec
        // Only reached on success; failures leave audio and error as they were.
        model.error = null
    } catch (e: IntakeException) {
        model.notice = e.message
    }
}
