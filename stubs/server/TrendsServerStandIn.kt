// In-process stand-in for the trends server: the service the app sends reels to (a link or a video
// file), which analyses them into templates, keeps the template library, takes uploaded assets
// and renders filled templates into videos. Only the HTTP protocol the app's client speaks is
// reproduced, all in memory. Analyses copy one of the sample specs under a fresh id; a renderer is
// not rebuilt, so renders are a plain stand-in that always yields the placeholder video.

package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * [jobStepMs]: a job spends one step each queued, fetching, and in the three analysing stages, so
 * it is ready after 5 steps. [renderQueuedMs] then [renderMs]: a render is queued, then rendering
 * with progress rising over [renderMs], then completed.
 */
class TrendsServerStandIn(
    fixturesDir: File,
    private val token: String,
    video: File,
    private val jobStepMs: Long = 600,
    private val renderQueuedMs: Long = 500,
    private val renderMs: Long = 2500,
) {
    private class Template(var spec: JsonObject, val createdAt: String, val seq: Long, var archived: Boolean = false)
    private class Job(val id: String, val started: Long, val fails: Boolean, val template: JsonObject?, var delivered: Boolean = false)
    private class Render(val id: String, val started: Long)
    private class Failure(val prefix: String, val status: Int, val body: String, var left: Int)
    private class Reply(val status: Int, val body: ByteArray = ByteArray(0), val headers: Map<String, String> = emptyMap())

    private val lock = Any()
    private val videoBytes = video.readBytes()
    private val fixtures: List<JsonObject> = (fixturesDir.listFiles { f -> f.name.endsWith(".json") } ?: emptyArray())
        .map { Json.parseToJsonElement(it.readText()).jsonObject }
        .sortedBy { str(it, "source", "fetchedAt").orEmpty() }
    private val templates = LinkedHashMap<String, Template>()
    private val jobs = HashMap<String, Job>()
    private val renders = HashMap<String, Render>()
    private val assets = HashMap<String, ByteArray>()
    private val byClientKey = HashMap<String, String>()
    private val failures = ArrayList<Failure>()
    private val log = ArrayList<String>()
    private var seq = 0L
    private var lastFetchAt: String? = null
    private var fetchesToday = 0
    private var tokensToday = 0L
    private var inrToday = 0.0

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private var pool: ExecutorService? = null

    /** "http://127.0.0.1:<port>"; the client appends /actions/trends. */
    val baseUrl: String = "http://127.0.0.1:${server.address.port}"

    /** Every request that reached the stand-in, oldest first, as "METHOD /path" (no query). */
    val requests: List<String> get() = synchronized(lock) { log.toList() }

    init {
        require(fixtures.isNotEmpty()) { "no template specs in $fixturesDir" }
        for (spec in fixtures) {
            val at = str(spec, "source", "fetchedAt") ?: Instant.now().toString()
            templates[str(spec, "id")!!] = Template(spec, at, seq++)
        }
        server.createContext("/") { ex -> serve(ex) }
    }

    fun start() {
        pool = Executors.newFixedThreadPool(4).also { server.executor = it }
        server.start()
    }

    fun stop() {
        server.stop(0)
        pool?.shutdownNow()
    }

    /**
     * The next [times] authorised requests whose path under /actions/trends starts with
     * [pathPrefix] (so "/analyze" also matches "/analyze/file") are answered with [status] and
     * [body] instead of being handled. Unauthorised requests still get 401 and use up nothing.
     */
    fun failNext(pathPrefix: String, status: Int, body: String = "", times: Int = 1) {
        synchronized(lock) { failures += Failure(pathPrefix, status, body, times) }
    }

    // --- dispatch ---------------------------------------------------------------------------

    private fun serve(ex: HttpExchange) {
        try {
            val reply = try {
                val body = ex.requestBody.readBytes()
                synchronized(lock) { handle(ex, body) }
            } catch (e: Exception) {
                error(500, "internal", e.toString())
            }
            reply.headers.forEach { (k, v) -> ex.responseHeaders.set(k, v) }
            if (reply.body.isNotEmpty() && !reply.headers.containsKey("Content-Type")) {
                ex.responseHeaders.set("Content-Type", "application/json")
            }
            ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            if (reply.body.isNotEmpty()) ex.responseBody.write(reply.body)
        } finally {
            ex.close()
        }
    }

    private fun handle(ex: HttpExchange, body: ByteArray): Reply {
        val method = ex.requestMethod.uppercase()
        val path = ex.requestURI.rawPath
        log += "$method $path"
        if (!path.startsWith(ROOT + "/")) return error(404, "not_found", "No such route")
        // The scheme must read exactly "Bearer", while HTTP treats scheme names
        // case-insensitively, so "bearer" gets a 401 here.
        if (ex.requestHeaders.getFirst("Authorization") != "Bearer $token") {
            return error(401, "unauthorized", "Missing or wrong bearer token")
        }
        val rest = path.removePrefix(ROOT)
        failures.firstOrNull { rest.startsWith(it.prefix) }?.let { f ->
            if (--f.left <= 0) failures.remove(f)
            return Reply(f.status, f.body.toByteArray())
        }
        settle()
        val seg = rest.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val etag = ex.requestHeaders.getFirst("If-None-Match")
        val ct = ex.requestHeaders.getFirst("Content-Type")
        return when {
            method == "POST" && seg == listOf("analyze") -> analyze(jsonBody(body) ?: return badJson())
            method == "POST" && seg == listOf("analyze", "file") -> analyzeFile(parseMultipart(ct, body) ?: return badMultipart())
            method == "GET" && seg.size == 2 && seg[0] == "jobs" -> job(seg[1])
            method == "GET" && seg == listOf("templates") -> withEtag(listJson(query["limit"]?.toIntOrNull() ?: 100), etag)
            method == "GET" && seg.size == 2 && seg[0] == "templates" ->
                live(seg[1])?.let { withEtag(it.spec, etag) } ?: error(404, "not_found", "No such template")
            method == "PATCH" && seg.size == 2 && seg[0] == "templates" -> patch(seg[1], jsonBody(body) ?: return badJson())
            method == "POST" && seg.size == 3 && seg[0] == "templates" && seg[2] == "archive" -> {
                val t = live(seg[1]) ?: return error(404, "not_found", "No such template")
                t.archived = true
                ok(JsonObject(emptyMap()))
            }
            method == "POST" && seg == listOf("assets") -> asset(parseMultipart(ct, body) ?: return badMultipart())
            method == "POST" && seg == listOf("render") -> render(jsonBody(body) ?: return badJson())
            method == "GET" && seg.size == 2 && seg[0] == "renders" -> renderStatus(seg[1])
            method == "GET" && seg.size == 3 && seg[0] == "renders" && seg[2] == "video" ->
                video(seg[1], ex.requestHeaders.getFirst("Range"))
            method == "GET" && seg == listOf("status") -> ok(status())
            else -> error(404, "not_found", "No such route")
        }
    }

    // --- analysis ---------------------------------------------------------------------------

    private fun analyze(req: JsonObject): Reply {
        val url = str(req, "url")?.takeIf { it.isNotBlank() } ?: return error(400, "bad_request", "url is required")
        val key = str(req, "client_key")
        byClientKey["job:$key"]?.takeIf { key != null }?.let { return ok(buildJsonObject { put("jobId", it) }) }
        lastFetchAt = Instant.now().toString()
        fetchesToday++
        return ok(buildJsonObject { put("jobId", newJob(key, url, "(${shortCode(url)})")) })
    }

    private fun analyzeFile(parts: Map<String, Part>): Reply {
        val video = parts["video"]?.takeIf { it.data.isNotEmpty() }
            ?: return error(400, "file_missing", "The upload has no video in it.")
        val key = parts["client_key"]?.data?.toString(Charsets.UTF_8)
        byClientKey["job:$key"]?.takeIf { key != null }?.let { return ok(buildJsonObject { put("jobId", it) }) }
        val url = parts["url"]?.data?.toString(Charsets.UTF_8)?.takeIf { it.isNotBlank() }
        return ok(buildJsonObject { put("jobId", newJob(key, url, url?.let { "(${shortCode(it)})" } ?: "(video)")) })
    }

    /** A reel URL containing "FAIL" ends as failed with not_found; any other yields a template. */
    private fun newJob(key: String?, url: String?, titleSuffix: String): String {
        val id = "job_${++seq}"
        val fails = url?.contains("FAIL") == true
        val spec = if (fails) null else copyFixture(key ?: id, url, titleSuffix)
        jobs[id] = Job(id, now(), fails, spec)
        if (key != null) byClientKey["job:$key"] = id
        return id
    }

    private fun copyFixture(pick: String, url: String?, titleSuffix: String): JsonObject {
        val base = fixtures[Math.floorMod(pick.hashCode(), fixtures.size)]
        (base["cost"] as? JsonObject)?.let { c ->
            tokensToday += num(c["tokens"])?.toLong() ?: 0L
            inrToday += num(c["inr"]) ?: 0.0
        }
        val fields = base.toMutableMap()
        fields["id"] = JsonPrimitive("tpl_new_${++seq}")
        fields["title"] = JsonPrimitive("${str(base, "title")} $titleSuffix")
        fields["favourite"] = JsonPrimitive(false)
        if (url == null) fields.remove("source") else fields["source"] = buildJsonObject {
            put("url", url); put("platform", "instagram"); put("fetchedAt", Instant.now().toString())
        }
        return JsonObject(fields)
    }

    /** Puts the template of every job that has become ready into the library, once. */
    private fun settle() {
        for (j in jobs.values) if (!j.delivered && !j.fails && now() - j.started >= 5 * jobStepMs) {
            j.delivered = true
            templates[str(j.template!!, "id")!!] = Template(j.template, Instant.now().toString(), seq++)
        }
    }

    private fun job(id: String): Reply {
        val j = jobs[id] ?: return error(410, "unknown_job", "The server no longer knows this job.")
        val step = (now() - j.started) / jobStepMs
        return ok(buildJsonObject {
            put("id", j.id)
            when {
                step < 1 -> { put("status", "queued"); put("stage", "waiting"); put("progress", 0.0) }
                step < 2 -> { put("status", "fetching"); put("stage", "fetching the reel"); put("progress", 0.08) }
                j.fails -> {
                    put("status", "failed"); put("stage", "fetching the reel")
                    put("error", err("not_found", "The reel could not be found. It may be private or removed."))
                }
                step < 3 -> { put("status", "analysing"); put("stage", "cuts and beats"); put("progress", 0.3) }
                step < 4 -> { put("status", "analysing"); put("stage", "understanding the trend"); put("progress", 0.6) }
                step < 5 -> { put("status", "analysing"); put("stage", "building the template"); put("progress", 0.9) }
                else -> { put("status", "ready"); put("progress", 1.0); put("templateId", str(j.template!!, "id")) }
            }
        })
    }

    // --- templates --------------------------------------------------------------------------

    private fun live(id: String): Template? = templates[id]?.takeUnless { it.archived }

    private fun listJson(limit: Int): JsonObject = buildJsonObject {
        put("templates", buildJsonArray {
            templates.values.filter { !it.archived }.sortedByDescending { it.seq }.take(limit.coerceAtLeast(0)).forEach { t ->
                val s = t.spec
                add(buildJsonObject {
                    put("id", str(s, "id"))
                    put("title", str(s, "title"))
                    put("kind", str(s, "kind"))
                    put("thumbUrl", str(s, "preview", "thumbUrl"))
                    put("durationMs", num((s["canvas"] as? JsonObject)?.get("durationMs"))?.toLong() ?: 0L)
                    put("slots", (s["slots"] as? List<*>)?.size ?: 0)
                    put("createdAt", t.createdAt)
                    put("source", buildJsonObject { put("url", str(s, "source", "url")); put("creator", str(s, "source", "creator")) })
                    put("favourite", (s["favourite"] as? JsonPrimitive)?.booleanOrNull ?: false)
                })
            }
        })
    }

    private fun patch(id: String, req: JsonObject): Reply {
        val t = live(id) ?: return error(404, "not_found", "No such template")
        val fields = t.spec.toMutableMap()
        str(req, "title")?.let { fields["title"] = JsonPrimitive(it) }
        (req["favourite"] as? JsonPrimitive)?.booleanOrNull?.let { fields["favourite"] = JsonPrimitive(it) }
        t.spec = JsonObject(fields)
        return ok(JsonObject(emptyMap()))
    }

    // --- assets and renders -----------------------------------------------------------------

    private fun asset(parts: Map<String, Part>): Reply {
        val file = parts["file"]?.takeIf { it.data.isNotEmpty() }
            ?: return error(400, "file_missing", "The upload has no file in it.")
        val id = "asset_${++seq}"
        assets[id] = file.data
        return ok(buildJsonObject { put("assetId", id); put("w", 0); put("h", 0); put("durationMs", 0) })
    }

    private fun render(req: JsonObject): Reply {
        val key = str(req, "client_key")
        byClientKey["render:$key"]?.takeIf { key != null }?.let { return ok(buildJsonObject { put("renderId", it) }) }
        if (str(req, "templateId")?.let { live(it) } == null) {
            return error(422, "template_missing", "The server no longer has this template.")
        }
        val slotIds = (req["slots"] as? JsonObject)?.values?.map { (it as? JsonPrimitive)?.contentOrNull }.orEmpty()
        val audioId = (req["audio"] as? JsonObject)?.let { str(it, "assetId") }
        if ((slotIds + listOfNotNull(audioId)).any { it == null || it !in assets }) {
            return error(422, "asset_missing", "One of the files is no longer on the server.")
        }
        val id = "render_${++seq}"
        renders[id] = Render(id, now())
        if (key != null) byClientKey["render:$key"] = id
        return ok(buildJsonObject { put("renderId", id) })
    }

    private fun renderStatus(id: String): Reply {
        val r = renders[id] ?: return error(410, "unknown_render", "The server no longer knows this render.")
        val elapsed = now() - r.started
        return ok(buildJsonObject {
            put("id", r.id)
            when {
                elapsed < renderQueuedMs -> { put("status", "queued"); put("progress", 0.0) }
                elapsed < renderQueuedMs + renderMs -> {
                    put("status", "rendering"); put("progress", (elapsed - renderQueuedMs).toDouble() / renderMs)
                }
                else -> { put("status", "completed"); put("progress", 1.0); put("videoUrl", "/renders/$id/video") }
            }
        })
    }

    private fun video(id: String, range: String?): Reply {
        val r = renders[id] ?: return error(410, "unknown_render", "The server no longer knows this render.")
        if (now() - r.started < renderQueuedMs + renderMs) return error(409, "not_ready", "The video is not finished yet.")
        val len = videoBytes.size
        val headers = mapOf("Content-Type" to "video/mp4", "Accept-Ranges" to "bytes")
        val m = range?.let { Regex("bytes=(\\d*)-(\\d*)").matchEntire(it.trim()) }
            ?: return Reply(200, videoBytes, headers)
        val (a, b) = m.destructured
        val (from, to) = when {
            a.isEmpty() && b.isEmpty() -> return Reply(200, videoBytes, headers)
            a.isEmpty() -> (len - b.toLong()).coerceAtLeast(0) to len - 1L // suffix: the last b bytes
            else -> a.toLong() to (b.toLongOrNull() ?: (len - 1L)).coerceAtMost(len - 1L)
        }
        if (from > to || from >= len) return Reply(416, ByteArray(0), headers + ("Content-Range" to "bytes */$len"))
        return Reply(206, videoBytes.copyOfRange(from.toInt(), to.toInt() + 1), headers + ("Content-Range" to "bytes $from-$to/$len"))
    }

    private fun status(): JsonObject = buildJsonObject {
        put("ig", buildJsonObject {
            put("configured", true); put("lastFetchAt", lastFetchAt); put("fetchesToday", fetchesToday); put("cap", 20)
        })
        put("gemini", buildJsonObject { put("configured", true) })
        put("ffmpeg", true)
        put("costToday", buildJsonObject { put("tokens", tokensToday); put("inr", Math.round(inrToday * 100) / 100.0) })
    }

    // --- helpers ----------------------------------------------------------------------------

    private fun now(): Long = System.nanoTime() / 1_000_000

    private fun ok(o: JsonObject) = Reply(200, o.toString().toByteArray())

    private fun withEtag(o: JsonObject, ifNoneMatch: String?): Reply {
        val text = o.toString().toByteArray()
        val tag = "\"" + MessageDigest.getInstance("SHA-256").digest(text).take(12).joinToString("") { "%02x".format(it) } + "\""
        // Only an If-None-Match equal to this one tag gives 304; HTTP also allows a list of tags
        // or *, which here count as a miss and get 200.
        return if (ifNoneMatch == tag) Reply(304, ByteArray(0), mapOf("ETag" to tag)) else Reply(200, text, mapOf("ETag" to tag))
    }

    private fun err(code: String, message: String) = buildJsonObject { put("code", code); put("message", message) }

    private fun error(status: Int, code: String, message: String) =
        Reply(status, buildJsonObject { put("error", err(code, message)) }.toString().toByteArray())

    private fun badJson() = error(400, "bad_request", "The body is not a JSON object.")
    private fun badMultipart() = error(400, "bad_request", "The body is not multipart/form-data.")

    private fun jsonBody(body: ByteArray): JsonObject? =
        runCatching { Json.parseToJsonElement(body.toString(Charsets.UTF_8)) as? JsonObject }.getOrNull()

    private fun num(e: JsonElement?): Double? = (e as? JsonPrimitive)?.takeIf { it !is JsonNull }?.doubleOrNull

    /** The string at [path] inside [o], or null. */
    private fun str(o: JsonObject, vararg path: String): String? {
        var e: JsonElement? = o
        for (k in path) e = (e as? JsonObject)?.get(k)
        return (e as? JsonPrimitive)?.takeIf { it !is JsonNull && it.isString }?.content
    }

    private fun shortCode(url: String): String =
        Regex("/(?:reels?|p|tv)/([A-Za-z0-9_-]+)").find(url)?.groupValues?.get(1)
            ?: url.trimEnd('/').substringAfterLast('/').ifEmpty { "link" }

    private companion object {
        const val ROOT = "/actions/trends"
    }
}
