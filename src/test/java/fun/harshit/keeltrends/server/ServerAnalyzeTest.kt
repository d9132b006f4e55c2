/*
 * Runs link and file analysis end to end under Robolectric against the server from
 * StandIns.server(), working through TrendsEnv. TrendsEnv holds the identity, the work queue, the
 * server client and the repositories. Sign-in and token resolution come before any work is queued,
 * so the sends carry a token. The test then waits until both work items are Done. It checks that a
 * repeat submit returns the same job, that the new templates appear in the list, and that the
 * server's usage status counts the fetch.
 */
package `fun`.harshit.keeltrends.server

import android.net.Uri
import `fun`.harshit.keeltrends.StandIns
import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.data.MediaIntake
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.logic.ReelUrl
import `fun`.harshit.keeltrends.logic.TrendsOutbox
import `fun`.harshit.keeltrends.logic.WorkStatus
import `fun`.harshit.keeltrends.model.TemplateSummary
import java.io.ByteArrayInputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.TrendsServerStandIn

@RunWith(RobolectricTestRunner::class)
class ServerAnalyzeTest {

    companion object {
        /**
         * Set once per class in start. The tests read its recorded requests.
         */
        lateinit var server: TrendsServerStandIn

        @BeforeClass @JvmStatic
        fun start() { server = StandIns.server() }
    }

    @Test
    fun linksAndVideosBecomeTemplatesAndShowInTheStatus() = runBlocking {
        StandIns.signIn()
        TrendsEnv.resolveTokenBlocking()
        val url = "https://www.instagram.com/reel/DSrv12345/"
        val link = TrendsEnv.analyzeLink(ReelUrl.extract(url)!!)
        val uri = Uri.parse("content://media/external/video/media/7")
        // Registers 200,000 bytes under a content URI, so the import reads through the content
        // resolver without a file on disk.
        shadowOf(TrendsEnv.app.contentResolver).registerInputStream(uri, ByteArrayInputStream(ByteArray(200_000) { 7 }))
        val video = MediaIntake.importForAnalysis(TrendsEnv.app, uri, TrendsEnv.dir("in"))
        val file = TrendsEnv.analyzeFile(video.file, video.bytes, null)
        // Collects every status seen for the file item across the waits, so a brief Uploading
        // state is still caught.
        val seen = mutableSetOf<WorkStatus>()
        await("both analyses") {
            seen += TrendsEnv.item(file)!!.status
            TrendsEnv.item(link)!!.status == WorkStatus.Done && TrendsEnv.item(file)!!.status == WorkStatus.Done
        }
        assertTrue("the upload reported progress: $seen", WorkStatus.Uploading in seen)
        assertTrue("POST /actions/trends/analyze/file" in server.requests)
        // The same client key is the same job on the server.
        assertEquals(TrendsEnv.item(link)!!.remoteId, TrendsEnv.server.submitAnalyze(TrendsOutbox.analyzePayload(url, link)))

        // The template ids come from the finished items. The list refreshes in the background, so
        // the check waits for it.
        val made = listOf(TrendsEnv.item(link)!!.templateId, TrendsEnv.item(file)!!.templateId)
        await("the new templates in the list") {
            // results emits its data untyped, hence the unchecked cast.
            @Suppress("UNCHECKED_CAST")
            val rows = runBlocking { TrendsEnv.repos.value!!.templates.results.first() }.data as List<TemplateSummary>?
            rows.orEmpty().map { it.id }.containsAll(made)
        }
        val status = TrendsEnv.server.status()!!
        // Only one fetch is counted for the day, even though the link was submitted twice and a
        // file was analysed too.
        assertEquals(1, status.fetchesToday)
        assertEquals(20, status.fetchCap)
        assertTrue(status.inrToday!! > 0)
    }
}
