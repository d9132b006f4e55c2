/*
 * Uploads two photo slots to the demo server, builds a render payload with
 * TrendsOutbox.renderPayload, and queues it with TrendsEnv.enqueueRender under a fresh key. The
 * item is Queued at once, reaches Done, and keeps the template id and inputs string given at
 * enqueue.
 */
package `fun`.harshit.keeltrends.data

import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.logic.TrendsOutbox
import `fun`.harshit.keeltrends.logic.WorkStatus
import `fun`.harshit.keeltrends.model.AudioMode
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RenderTest {

    @Test
    fun uploadedAssetsRenderToDone() = runBlocking {
        TrendsEnv.setDemo(true)
        val slots = listOf("before", "after").associateWith { slot ->
            val f = File(TrendsEnv.dir("in"), "$slot.jpg").apply { writeBytes(ByteArray(1000)) }
            val progress = mutableListOf<Float>()
            // The progress callback must end at 1f, and the returned asset id becomes the slot's
            // value in the map.
            TrendsEnv.server.uploadAsset(f, "photo", "image/jpeg") { progress += it }.assetId.also {
                assertEquals(1f, progress.last())
            }
        }
        // The same key goes into the payload and becomes the work item id, which enqueueRender
        // returns.
        val key = TrendsEnv.newKey()
        val payload = TrendsOutbox.renderPayload("tpl_demo_before_after", slots, mapOf("caption" to "hi"),
            AudioMode.Original, null, 1f, 1f, true, key)
        assertEquals(key, TrendsEnv.enqueueRender(key, "Glow-up reveal", payload, "{}", "tpl_demo_before_after"))
        assertEquals(WorkStatus.Queued, TrendsEnv.item(key)!!.status)
        await("the render") { TrendsEnv.item(key)!!.status == WorkStatus.Done }
        assertEquals("tpl_demo_before_after", TrendsEnv.item(key)!!.templateId)
        assertEquals("{}", TrendsEnv.item(key)!!.inputs)
    }
}
