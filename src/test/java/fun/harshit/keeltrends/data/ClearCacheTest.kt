/*
 * Checks that TrendsEnv.clearCache deletes files in the intake, image and render caches, returns a
 * freed byte count, and replaces the demo server. A job accepted before the clear is unknown to
 * the new server, so polling ends it as Failed.
 */
package `fun`.harshit.keeltrends.data

import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.logic.ReelUrl
import `fun`.harshit.keeltrends.logic.WorkStatus
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClearCacheTest {

    @Test
    fun clearCacheWipesFilesAndTheDemoServersJobs() {
        TrendsEnv.setDemo(true)
        val id = TrendsEnv.analyzeLink(ReelUrl.extract("https://www.instagram.com/reel/CLEAR1234/")!!)
        // Waits for acceptance so a remote job exists to be lost.
        await("acceptance") { TrendsEnv.item(id)!!.status == WorkStatus.Running }
        val picked = File(TrendsEnv.dir("in"), "old.jpg").apply { writeBytes(ByteArray(2_000_000)) }
        val image = File(File(TrendsEnv.app.cacheDir, "trends_img").apply { mkdirs() }, "x.img").apply { writeText("x") }
        val render = File(TrendsEnv.dir("renders"), "r.mp4").apply { writeText("x") }
        val before = TrendsEnv.server

        // The 2,000,000-byte picked file alone sets the lower bound on the freed count.
        assertTrue(TrendsEnv.clearCache() >= 2_000_000)
        assertFalse(picked.exists() || image.exists() || render.exists())
        // A different server instance proves the demo server was rebuilt.
        assertTrue(TrendsEnv.server !== before)
        // The new demo server has never heard of the job.
        await("the poll after clearing") { TrendsEnv.item(id)!!.status == WorkStatus.Failed }
        assertEquals("The server no longer knows this job.", TrendsEnv.item(id)!!.errorMessage)
    }
}
