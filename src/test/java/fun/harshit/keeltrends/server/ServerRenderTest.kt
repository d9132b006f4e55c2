/*
 * Runs renders end to end. It uploads a video asset, then queues two renders of one template: one
 * that uses the real asset id in both slots and one that names an unknown asset. It waits for Done
 * and Failed and checks the stored error. Finally it downloads the finished video into its cache
 * file and compares it byte for byte with the file the server hands out, checking that progress
 * reaches 1.
 */
package `fun`.harshit.keeltrends.server

import `fun`.harshit.keeltrends.StandIns
import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.data.VideoOut
import `fun`.harshit.keeltrends.logic.TrendsOutbox
import `fun`.harshit.keeltrends.logic.WorkStatus
import `fun`.harshit.keeltrends.model.AudioMode
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.TrendsServerStandIn

@RunWith(RobolectricTestRunner::class)
class ServerRenderTest {

    companion object {
        lateinit var server: TrendsServerStandIn

        @BeforeClass @JvmStatic
        fun start() { server = StandIns.server() }
    }

    /**
     * One new key goes both inside the payload and to enqueueRender, so the work item and the
     * request share it. The call returns the work item id.
     */
    private fun render(slots: Map<String, String>): String {
        val key = TrendsEnv.newKey()
        // No text fields, no audio, and null for the remaining options.
        val payload = TrendsOutbox.renderPayload("tpl_demo_collage", slots, emptyMap(), AudioMode.None, null, null, null, null, key)
        return TrendsEnv.enqueueRender(key, "Split-screen duet", payload, "{}", "tpl_demo_collage")
    }

    @Test
    fun uploadedFilesRenderAndDownloadAndAnUnknownAssetFails() = runBlocking {
        StandIns.signIn()
        TrendsEnv.resolveTokenBlocking()
        val clip = File(TrendsEnv.dir("in"), "clip.mp4").apply { writeBytes(ByteArray(150_000) { 3 }) }
        // The upload progress callback is ignored, and only the asset id is kept.
        val asset = TrendsEnv.server.uploadAsset(clip, "video", "video/mp4") {}.assetId
        val good = render(mapOf("top" to asset, "bottom" to asset))
        val bad = render(mapOf("top" to asset, "bottom" to "asset_nope"))
        await("the render") { TrendsEnv.item(good)!!.status == WorkStatus.Done }
        await("the refused render") { TrendsEnv.item(bad)!!.status == WorkStatus.Failed }
        // The code is asset_missing, and the stored message is the fixed RenderErrors sentence
        // rather than anything from the server.
        assertEquals("asset_missing", TrendsEnv.item(bad)!!.errorCode)
        assertEquals(
            "One of your photos expired on the server. Add them again and create the video once more.",
            TrendsEnv.item(bad)!!.errorMessage,
        )

        val remote = TrendsEnv.item(good)!!.remoteId!!
        // The cache file is named from the remote render id.
        val dest = VideoOut.cacheFile(remote)
        val progress = mutableListOf<Float>()
        TrendsEnv.server.downloadVideo(remote, dest) { progress += it }
        assertArrayEquals(File("stubs/server/placeholder.mp4").readBytes(), dest.readBytes())
        assertEquals(1f, progress.last())
    }
}
