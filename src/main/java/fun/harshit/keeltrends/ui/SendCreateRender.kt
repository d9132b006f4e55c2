/*
 * Uploads the files picked for a template, builds a render request from the returned asset ids and
 * the user's settings, and queues it. Progress and status text are written into the model as it
 * runs. The caller-owned uploaded map, keyed by local path, survives failures, so a retry skips
 * files that already finished.
 */
package `fun`.harshit.keeltrends.ui

import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.data.TrendsException
import `fun`.harshit.keeltrends.logic.CreateInputs
import `fun`.harshit.keeltrends.logic.CreateRules
import `fun`.harshit.keeltrends.logic.InputsJson
import `fun`.harshit.keeltrends.logic.SlotRules
import `fun`.harshit.keeltrends.logic.TrendsOutbox
import `fun`.harshit.keeltrends.model.AudioMode
import `fun`.harshit.keeltrends.model.SlotType
import java.io.File
import java.util.concurrent.CancellationException

internal suspend fun sendCreateRender(
    m: CreateModel,
    models: HashMap<String, CreateModel>,
    templateId: String,
    onStarted: (String) -> Unit,
    uploaded: HashMap<String, String>,
) {
    try {
        val server = TrendsEnv.server
        data class Up(val path: String, val kind: String, val mime: String)
        // Creates one upload per filled slot, in slot order, plus the audio file only in Custom
        // mode.
        val ups = buildList {
            for (slot in m.spec.slots) {
                val f = m.picks[slot.id] ?: continue
                val video = f.type == SlotType.Video
                add(Up(f.path, if (video) "video" else "photo", if (video) "video/mp4" else "image/jpeg"))
            }
            if (m.mode == AudioMode.Custom) m.audio?.let { add(Up(it.path, "audio", "audio/mpeg")) }
        }

        // Files already uploaded in an earlier attempt are skipped.
        for ((i, u) in ups.withIndex()) {
            if (uploaded[u.path] == null) {
                m.uploadText = "Sending file ${i + 1} of ${ups.size}"
                // Progress within a file stays inside that file's share of the bar. For example,
                // with 3 files, file index 1 at 0.5 gives (1 + 0.5) / 3 = 0.5.
                uploaded[u.path] = server.uploadAsset(
                    File(u.path), u.kind, u.mime,
                    onProgress = { m.uploadProgress = (i + it) / ups.size },
                ).assetId
            }
            // This also runs for skipped files, so the bar reaches 1 after the last one. An empty
            // list never enters the loop, so there is no division by zero.
            m.uploadProgress = (i + 1f) / ups.size
        }

        m.uploadText = "Asking the server to make the video"
        // The same key tags the payload, the queued job and the onStarted callback.
        val key = TrendsEnv.newKey()
        val body = TrendsOutbox.renderPayload(
            templateId = m.spec.id,
            slots = buildMap {
                for (slot in m.spec.slots) {
                    val f = m.picks[slot.id] ?: continue
                    // getValue finds every filled slot, because the loop above uploaded each
                    // picked path.
                    put(slot.id, uploaded.getValue(f.path))
                }
            },
            text = CreateRules.cleanText(m.spec, m.texts),
            mode = m.mode,
            audioAssetId = if (m.mode == AudioMode.Custom) m.audio?.let { uploaded[it.path] } else null,
            intensity = m.intensity,
            speed = m.speed,
            align = if (SlotRules.hasAlign(m.spec)) m.align else null,
            clientKey = key,
        )

        TrendsEnv.enqueueRender(
            clientKey = key,
            title = m.spec.title,
            payload = body,
            inputs = InputsJson.encode(
                CreateInputs(
                    templateId = m.spec.id,
                    picks = m.picks.values.toList(),
                    text = m.texts.toMap(),
                    mode = m.mode,
                    audio = m.audio,
                    intensity = m.intensity,
                    speed = m.speed,
                    align = m.align,
                )
            ),
            templateId = m.spec.id,
        )
        // The model is dropped only after queueing succeeds, so a failure keeps the user's picks
        // for a retry.
        models.remove(templateId)
        m.uploadText = null
        onStarted(key)
    } catch (ce: CancellationException) {
        m.uploadText = null
        throw ce
    } catch (e: TrendsException) {
        m.uploadText = null
        // NotOnServer gets its own wording, and other kinds show the exception's message.
        m.error = if (e.kind == TrendsException.Kind.NotOnServer) "Trends are not on your server yet" else e.message
    } catch (e: Exception) {
        m.uploadText = null
        m.error = "Something went wrong while sending. Try again."
    }
}
