/*
 * Covers video file intake for analysis: MediaIntake copies a content Uri into the "in" directory,
 * TrendsEnv.analyzeFile takes the copy through upload to Done in demo mode, and a video over the
 * 100 MB limit is refused without leaving a large file behind. The content resolver shadow serves
 * the streams.
 */
package `fun`.harshit.keeltrends.data

import android.net.Uri
import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.logic.WorkStatus
import java.io.ByteArrayInputStream
import java.io.InputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyzeFileTest {

    /** [size] zero bytes without holding them in memory. */
    private fun zeros(size: Long) = object : InputStream() {
        var left = size
        override fun read(): Int = if (left-- > 0) 0 else -1
        override fun read(b: ByteArray, off: Int, len: Int): Int {
            if (left <= 0) return -1
            val n = minOf(len.toLong(), left).toInt()
            b.fill(0, off, off + n)
            left -= n
            return n
        }
    }

    @Test
    fun aPickedVideoIsImportedAndAnalysedAndATooBigOneIsRefused() = runBlocking {
        TrendsEnv.setDemo(true)
        val resolver = shadowOf(TrendsEnv.app.contentResolver)
        val uri = Uri.parse("content://media/external/video/media/42")
        // 300,000 bytes of ones are served for id 42, and intake must copy all of them.
        resolver.registerInputStream(uri, ByteArrayInputStream(ByteArray(300_000) { 1 }))
        val video = MediaIntake.importForAnalysis(TrendsEnv.app, uri, TrendsEnv.dir("in"))
        assertEquals(300_000L, video.bytes)
        assertEquals(300_000L, video.file.length())

        val id = TrendsEnv.analyzeFile(video.file, video.bytes, null)
        // The default title is built from the byte count, here shown as 0.3 MB.
        assertEquals("Video 0.3 MB", TrendsEnv.item(id)!!.title)
        val seen = mutableSetOf<WorkStatus>()
        // Each polled status is recorded, so the test can show Uploading was passed through and
        // not only that the end state was Done.
        await("the analysis") { TrendsEnv.item(id)!!.status.also { seen += it } == WorkStatus.Done }
        assertTrue("uploads with progress: $seen", WorkStatus.Uploading in seen)
        // The finished demo analysis points at a newly made template whose id starts with
        // tpl_demo_new_.
        assertTrue(TrendsEnv.item(id)!!.templateId!!.startsWith("tpl_demo_new_"))

        val big = Uri.parse("content://media/external/video/media/43")
        // 101 MiB, one MiB over the 100 MB limit named in the message below.
        resolver.registerInputStream(big, zeros(101L * 1024 * 1024))
        try {
            MediaIntake.importForAnalysis(TrendsEnv.app, big, TrendsEnv.dir("in"))
            fail("a video over 100 MB was taken")
        } catch (e: IntakeException) {
            // Only the end of the message is fixed; its start describes the file.
            assertTrue(e.message!!, e.message!!.endsWith("The limit is 100 MB. Trim it or record a shorter one."))
        }
        // No oversized copy may remain in the intake directory after the refusal.
        assertFalse(TrendsEnv.dir("in").listFiles()!!.any { it.length() > 100L * 1024 * 1024 })
    }
}
