package stubs.server

import `fun`.harshit.keeltrends.logic.JobParse
import `fun`.harshit.keeltrends.logic.JobStatus
import `fun`.harshit.keeltrends.logic.RenderParse
import `fun`.harshit.keeltrends.logic.RenderStatus
import `fun`.harshit.keeltrends.logic.TrendsOutbox
import `fun`.harshit.keeltrends.model.AudioMode
import `fun`.harshit.keeltrends.model.TemplateParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.File

class TrendsServerStandInTest {
    private val video = File("stubs/server/placeholder.mp4")
    private val server = TrendsServerStandIn(File("src/main/assets/fixtures"), "tok", video,
        jobStepMs = 40, renderQueuedMs = 40, renderMs = 120)
    private val http = OkHttpClient()
    private val json = "application/json".toMediaType()

    @Before fun up() = server.start()
    @After fun down() = server.stop()

    private fun call(path: String, body: RequestBody? = null, auth: Boolean = true, vararg headers: Pair<String, String>): Response {
        val b = Request.Builder().url("${server.baseUrl}/actions/trends$path")
        if (auth) b.header("Authorization", "Bearer tok")
        headers.forEach { (k, v) -> b.header(k, v) }
        if (body != null) b.post(body)
        return http.newCall(b.build()).execute()
    }

    private fun text(path: String, body: RequestBody? = null): String =
        call(path, body).use { assertEquals(path, 200, it.code); it.body!!.string() }

    private fun id(text: String, key: String) = Regex("\"$key\":\"([^\"]+)\"").find(text)!!.groupValues[1]

    private fun <T> pollUntil(fetch: () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            val v = fetch()
            if (done(v) || System.currentTimeMillis() > end) return v
            Thread.sleep(20)
        }
    }

    @Test fun analyzeRenderAndErrors() {
        call("/templates", auth = false).use {
            assertEquals(401, it.code)
            assertTrue(it.body!!.string().contains("\"unauthorized\""))
        }

        // analyse a link; the same client_key gives the same job
        val url = "https://www.instagram.com/reel/Abc123xyz/"
        val payload = TrendsOutbox.analyzePayload(url, TrendsOutbox.clientKeyForLink(url))
        val jobId = id(text("/analyze", payload.toRequestBody(json)), "jobId")
        assertEquals(jobId, id(text("/analyze", payload.toRequestBody(json)), "jobId"))
        val job = pollUntil({ JobParse.parse(text("/jobs/$jobId"))!! }) { it.status.terminal }
        assertEquals(JobStatus.Ready, job.status)
        val tplId = job.templateId!!

        // the new template is listed first, with the reel's short code in its title; ETag and 304
        val (listBody, etag) = call("/templates?limit=100").use { it.body!!.string() to it.header("ETag")!! }
        val list = TemplateParser.parseList(listBody)!!
        assertEquals(5, list.size)
        assertEquals(tplId, list[0].id)
        assertTrue(list[0].title.contains("Abc123xyz"))
        call("/templates?limit=100", null, true, "If-None-Match" to etag).use { assertEquals(304, it.code) }
        assertEquals(tplId, TemplateParser.parse(text("/templates/$tplId"))!!.id)

        // a link with FAIL in it ends failed with not_found
        val badUrl = "https://www.instagram.com/reel/FAIL1/"
        val badJob = id(text("/analyze", TrendsOutbox.analyzePayload(badUrl, "k2").toRequestBody(json)), "jobId")
        val failed = pollUntil({ JobParse.parse(text("/jobs/$badJob"))!! }) { it.status.terminal }
        assertEquals("not_found", failed.errorCode)

        // upload an asset, render with it, fetch part of the video
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("kind", "photo")
            .addFormDataPart("file", "asset", ByteArray(3000) { it.toByte() }.toRequestBody("image/jpeg".toMediaType())).build()
        val assetId = id(text("/assets", upload), "assetId")
        val render = TrendsOutbox.renderPayload("tpl_demo_before_after", mapOf("before" to assetId, "after" to assetId),
            mapOf("caption" to "hi"), AudioMode.Original, null, 1f, null, true, "r_1")
        val renderId = id(text("/render", render.toRequestBody(json)), "renderId")
        val snap = pollUntil({ RenderParse.parse(text("/renders/$renderId"))!! }) { it.status == RenderStatus.Done }
        assertEquals(RenderStatus.Done, snap.status)
        assertEquals("/renders/$renderId/video", snap.videoUrl)
        call("/renders/$renderId/video", null, true, "Range" to "bytes=0-99").use {
            assertEquals(206, it.code)
            assertEquals("bytes 0-99/${video.length()}", it.header("Content-Range"))
            assertEquals(100, it.body!!.bytes().size)
        }

        // unknown asset, unknown job, injected failure
        val missing = TrendsOutbox.renderPayload("tpl_demo_before_after", mapOf("before" to "nope"), emptyMap(),
            AudioMode.None, null, null, null, null, "r_2")
        call("/render", missing.toRequestBody(json)).use {
            assertEquals(422, it.code)
            assertTrue(it.body!!.string().contains("\"asset_missing\""))
        }
        call("/jobs/nope").use { assertEquals(410, it.code) }
        server.failNext("/status", 429, """{"error":{"code":"rate_limited"}}""")
        call("/status").use { assertEquals(429, it.code) }
        assertTrue(text("/status").contains("\"fetchesToday\":2"))
        assertTrue(server.requests.contains("POST /actions/trends/render"))
    }
}
