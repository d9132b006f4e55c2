/*
 * Implements TrendsServer over HTTP with OkHttp: every call goes through builder, which adds the
 * bearer token, then exec or ok, which map network and HTTP failures to TrendsException. Uploads
 * and the analyze-file flow are wrapped in retrying, which repeats only Offline and Server
 * failures with growing delays. Job, render and status reads parse the body and treat an
 * unparseable answer as a Server error. The feed fetcher and the video download talk to OkHttp
 * directly to handle ETags and streaming. videoSource and imageRequest only build a URL and
 * headers for other code to load.
 */
package `fun`.harshit.keeltrends.data

import `fun`.harshit.keeltrends.logic.JobParse
import `fun`.harshit.keeltrends.logic.JobSnapshot
import `fun`.harshit.keeltrends.logic.RenderParse
import `fun`.harshit.keeltrends.logic.RenderSnapshot
import `fun`.harshit.keeltrends.model.JsonAccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import net.FetchResult
import net.Fetcher
import net.SharedHttp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/** Talks to the trends server with the launcher's bearer token. */
class RealTrendsServer(
    private val token: () -> String?,
    private val base: String = "https://trends.example",
    client: OkHttpClient = SharedHttp.client,
) : TrendsServer {

    override val isDemo: Boolean = false

    private val root = "$base/actions/trends"
    /**
     * Derived from the shared client, so its other settings carry over; reads may take up to 120 s
     * and writes up to 300 s, and a call timeout of 0 removes any limit on a whole call.
     */
    private val http = client.newBuilder()
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(300, TimeUnit.SECONDS)
        .callTimeout(0, TimeUnit.SECONDS)
        .build()
    private val json = "application/json".toMediaType()

    private fun builder(path: String): Request.Builder {
        // The token is read anew for each request; with none, an Auth error with code 401 is
        // thrown before anything is sent.
        val t = token() ?: throw TrendsException(
            TrendsException.Kind.Auth,
            "Keel could not sign in to your server. Open the Keel launcher once and try again.",
            401,
        )
        return Request.Builder()
            .url("$root$path")
            .header("Authorization", "Bearer $t")
            .header("Accept", "application/json")
    }

    /**
     * URLEncoder turns spaces into "+", which is wrong in a path segment, so they become %20; for
     * example "a b/c" gives "a%20b%2Fc". A real "+" is already encoded as %2B, so the replace
     * leaves it alone.
     */
    private fun enc(s: String): String = URLEncoder.encode(s, "UTF-8").replace("+", "%20")

    /**
     * Runs the blocking read on the IO dispatcher and returns the status code with the whole body
     * as text, or "" when there is none; any IOException becomes the Offline error.
     */
    private suspend fun exec(req: Request): Pair<Int, String> = withContext(Dispatchers.IO) {
        try {
            http.newCall(req).await().use { Pair(it.code, it.body?.string().orEmpty()) }
        } catch (e: CancellationException) {
            throw e
        } catch (io: IOException) {
            throw TrendsException.offline()
        }
    }

    private fun idFrom(text: String, vararg keys: String): String {
        val obj = JsonAccess.obj(JsonAccess.parse(text))
        // The first key that yields a non-null string wins; if that value is blank, later keys are
        // not tried and the Server error is thrown.
        return keys.firstNotNullOfOrNull { JsonAccess.str(obj?.get(it)) }.takeUnless { it.isNullOrBlank() }
            ?: throw TrendsException(TrendsException.Kind.Server, "Unexpected answer from the server")
    }

    private suspend fun ok(req: Request): String {
        val (code, body) = exec(req)
        // Any code outside 2xx, such as a 304 or 404, becomes an error built from the code and
        // body.
        if (code !in 200..299) throw TrendsException.fromHttp(code, body)
        return body
    }

    /**
     * With the default times = 2 a block runs at most three times, waiting 1500 ms after the first
     * failure and 3000 ms after the second; Auth, Rejected and other kinds are thrown at once.
     */
    private suspend fun <T> retrying(times: Int = 2, block: suspend () -> T): T {
        var attempt = 0
        while (true) {
            try {
                return block()
            } catch (e: TrendsException) {
                val transient = e.kind == TrendsException.Kind.Offline || e.kind == TrendsException.Kind.Server
                if (!transient || attempt >= times) throw e
                delay(1500L shl attempt)
                attempt++
            }
        }
    }

    // --- flows ---

    override suspend fun submitAnalyze(payload: String): String =
        idFrom(ok(builder("/analyze").post(payload.toRequestBody(json)).build()), "jobId", "id")

    override suspend fun submitAnalyzeFile(
        file: File, url: String?, clientKey: String,
        onProgress: (Float) -> Unit,
    ): String {
        // Fail with a readable error if the picked video is gone.
        if (!file.exists()) {
            throw TrendsException(
                TrendsException.Kind.Rejected,
                "The video is no longer on this phone. Pick it again.",
                errorCode = "file_missing",
            )
        }
        // The multipart body is rebuilt inside the retry, so each attempt streams the file again
        // through a new ProgressBody and progress may start over.
        return retrying {
            val mp = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("client_key", clientKey)
            // The url part is only sent when a non-blank url was given.
            if (!url.isNullOrBlank()) mp.addFormDataPart("url", url)
            mp.addFormDataPart("video", "video.mp4", ProgressBody(file, "video/mp4", onProgress))
            idFrom(ok(builder("/analyze/file").post(mp.build()).build()), "jobId", "id")
        }
    }

    override suspend fun job(id: String): JobSnapshot =
        JobParse.parse(ok(builder("/jobs/${enc(id)}").get().build()))
            ?: throw TrendsException(TrendsException.Kind.Server, "Unexpected answer from the server")

    override suspend fun archiveTemplate(id: String) {
        ok(builder("/templates/${enc(id)}/archive").post("{}".toRequestBody(json)).build())
    }

    /**
     * Only the fields passed as non-null go into the patch; with both null the body is "{}".
     */
    override suspend fun patchTemplate(id: String, title: String?, favourite: Boolean?) {
        val body = buildJsonObject {
            if (title != null) put("title", title)
            if (favourite != null) put("favourite", favourite)
        }.toString()
        ok(builder("/templates/${enc(id)}").patch(body.toRequestBody(json)).build())
    }

    override suspend fun uploadAsset(
        file: File, kind: String, mime: String,
        onProgress: (Float) -> Unit,
    ): AssetInfo = retrying {
        val mp = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("kind", kind)
            .addFormDataPart("file", "asset", ProgressBody(file, mime, onProgress))
        val text = ok(builder("/assets").post(mp.build()).build())
        val obj = JsonAccess.obj(JsonAccess.parse(text))
        // "assetId" is preferred over "id"; missing width, height or duration fall back to 0.
        val id = JsonAccess.str(obj?.get("assetId")) ?: JsonAccess.str(obj?.get("id"))
            ?: throw TrendsException(TrendsException.Kind.Server, "Unexpected answer from the server")
        AssetInfo(id, JsonAccess.long(obj?.get("w"))?.toInt() ?: 0, JsonAccess.long(obj?.get("h"))?.toInt() ?: 0,
            JsonAccess.long(obj?.get("durationMs")) ?: 0)
    }

    override suspend fun submitRender(payload: String): String =
        idFrom(ok(builder("/render").post(payload.toRequestBody(json)).build()), "renderId", "id")

    override suspend fun render(id: String): RenderSnapshot =
        RenderParse.parse(ok(builder("/renders/${enc(id)}").get().build()))
            ?: throw TrendsException(TrendsException.Kind.Server, "Unexpected answer from the server")

    override suspend fun status(): ServerStatus =
        StatusParse.parse(ok(builder("/status").get().build()))
            ?: throw TrendsException(TrendsException.Kind.Server, "Unexpected answer from the server")

    override suspend fun downloadVideo(renderId: String, dest: File, onProgress: (Float) -> Unit) {
        withContext(Dispatchers.IO) {
            // Goes around exec so the body can be streamed to disk instead of read into memory.
            val req = builder("/renders/${enc(renderId)}/video").header("Accept", "video/mp4").get().build()
            val resp = try {
                http.newCall(req).await()
            } catch (e: CancellationException) {
                throw e
            } catch (io: IOException) {
                throw TrendsException.offline()
            }
            resp.use { r ->
                if (!r.isSuccessful) throw TrendsException.fromHttp(r.code, "")
                // A length of -1 (unknown or no body) means no progress is reported during the
                // copy.
                val total = r.body?.contentLength() ?: -1L
                dest.parentFile?.mkdirs()
                // The partial file sits in the same folder as dest, so dest only appears once the
                // whole video is on disk.
                val tmp = File(dest.parentFile, dest.name + ".part")
                try {
                    r.body!!.byteStream().use { input ->
                        tmp.outputStream().use { out ->
                            val buf = ByteArray(64 * 1024)
                            var read: Int
                            var done = 0L
                            while (input.read(buf).also { read = it } >= 0) {
                                out.write(buf, 0, read)
                                done += read
                                // Progress is the share of bytes written so far; after the first
                                // 64 KiB of a 200,000-byte video it is 65536 / 200000 ≈ 0.33.
                                if (total > 0) onProgress((done.toDouble() / total).toFloat().coerceIn(0f, 1f))
                            }
                        }
                    }
                } catch (io: IOException) {
                    // Drop the partial file before reporting the failure.
                    tmp.delete()
                    throw TrendsException.offline()
                }
                // If the rename fails, the data is copied over dest and the partial file is then
                // removed.
                if (!tmp.renameTo(dest)) {
                    tmp.copyTo(dest, overwrite = true)
                    tmp.delete()
                }
            }
        }
    }

    /**
     * Returns null instead of throwing when there is no token, so the caller can skip playback.
     */
    override fun videoSource(renderId: String): VideoSource? {
        val t = token() ?: return null
        return VideoSource(
            "$root/renders/${enc(renderId)}/video",
            mapOf("Authorization" to "Bearer $t"),
        )
    }

    // Etag-aware fetcher for the template feed and single templates.
    override fun fetcher(): Fetcher = object : Fetcher {
        // Maps a cache key to a path: "templates" loads the first 100, "template/<id>" loads one
        // template, and any other key fails without a request.
        override suspend fun fetch(key: String, etag: String?): FetchResult {
            return try {
                val path = when {
                    key == "templates" -> "/templates?limit=100"
                    key.startsWith("template/") ->
                        "/templates/${enc(key.removePrefix("template/"))}"
                    else -> return FetchResult.Failure(IllegalArgumentException("unknown key"))
                }
                val req = builder(path).get().apply {
                    // An empty or missing etag sends no If-None-Match, so the server answers with
                    // a full body.
                    if (!etag.isNullOrEmpty()) header("If-None-Match", etag)
                }
                withContext(Dispatchers.IO) {
                    val resp = try {
                        http.newCall(req.build()).await()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (io: IOException) {
                        throw TrendsException.offline()
                    }
                    resp.use { r ->
                        when {
                            // A 304 means the cached copy for this etag is still current; success
                            // returns the body with the new ETag header, which may be null.
                            r.code == 304 -> FetchResult.NotModified
                            r.isSuccessful -> FetchResult.Success(r.body?.string().orEmpty(), r.header("ETag"))
                            else -> FetchResult.Failure(TrendsException.fromHttp(r.code, r.body?.string().orEmpty()))
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the catch-all below does not turn it into a Failure
                // result.
                throw e
            } catch (e: Exception) {
                // Auth, Offline and any other error from building or running the request come back
                // as a Failure rather than being thrown.
                FetchResult.Failure(e)
            }
        }
    }

    // Resolves an image path against the server and attaches the bearer token.
    override fun imageRequest(path: String): VideoSource? {
        val t = token() ?: return null
        // Full URLs on the server host are kept, "/actions/trends/…" paths are joined to base,
        // other absolute paths to root (so "/thumbs/a.jpg" becomes
        // "$base/actions/trends/thumbs/a.jpg"), and anything else gives null.
        val url = when {
            path.startsWith("https://trends.example/") -> path
            path.startsWith("/actions/trends/") -> "$base$path"
            path.startsWith("/") -> "$root$path"
            else -> return null
        }
        return VideoSource(url, mapOf("Authorization" to "Bearer $t"))
    }
}
