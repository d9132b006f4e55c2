/*
 * Simulates the trends backend in memory, with timing driven by the injected clock and pause
 * functions. Each submit call parses its JSON payload and returns the id already stored for its
 * client key; otherwise it takes a new id from the shared counter and records a start time.
 * Polling a job or render turns elapsed time into a status and progress. A successful analysis
 * copies a fixture into the template list, which the fetcher serves as a summary list or as a
 * single raw spec.
 */
package `fun`.harshit.keeltrends.data

import net.FetchResult
import net.FetchResult.Failure
import net.Fetcher
import net.FetchResult.Success
import `fun`.harshit.keeltrends.logic.Hashes
import `fun`.harshit.keeltrends.logic.JobSnapshot
import `fun`.harshit.keeltrends.logic.JobStatus
import `fun`.harshit.keeltrends.logic.ReelUrl
import `fun`.harshit.keeltrends.logic.RenderSnapshot
import `fun`.harshit.keeltrends.logic.RenderStatus
import `fun`.harshit.keeltrends.model.JsonAccess
import `fun`.harshit.keeltrends.model.TemplateParser
import kotlinx.coroutines.delay
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.File

/**
 * In-memory backend for demo mode. Serves recorded fixtures through the
 * Fetcher abstraction. Identical client keys map to the same job/render id.
 */
class FakeTrendsServer internal constructor(
    private val loadFixture: (String) -> String,
    private val now: () -> Long = { System.currentTimeMillis() },
    private val pause: suspend (Long) -> Unit = { delay(it) },
) : TrendsServer {

    override val isDemo: Boolean = true

    // Job, render, template and asset ids all share this counter, so an analysis that yields
    // demo_job_1 also creates tpl_demo_new_2.
    private var seq = 0
    private val jobs = HashMap<String, FakeJob>()
    private val renders = HashMap<String, Long>()
    // Analyze and render calls share this map, so any key already seen by either call returns the
    // id first stored for it.
    private val byKey = HashMap<String, String>() // clientKey -> id (analyze/render)

    // fail holds the error code reported once two seconds have passed; templateId is null for
    // failing jobs or when no fixture was loaded.
    class FakeJob(val startedAt: Long, val templateId: String?, val fail: String?)

    // Seeding appends in FIXTURE_FILES order, while addTemplateFrom inserts at index 0.
    private val templates = mutableListOf<String>() // raw template spec JSON, newest first

    init {
        // Seed the library from recorded fixtures.
        FIXTURE_FILES.forEach { templates.add(loadFixture(it)) }
    }

    /** Copy a fixture under a fresh id and title, prepend to the library. */
    private fun addTemplateFrom(spec: String, code: String?): String {
        // A spec that does not parse to an object returns an empty id and adds nothing.
        val src = JsonAccess.obj(JsonAccess.parse(spec)) ?: return ""
        val newId = "tpl_demo_new_${++seq}"
        val base = JsonAccess.str(src["title"]) ?: "Template"
        // For example, base "Dance" with code "ABCDEFGH" gives "Dance (ABCDEF)".
        val title = if (code != null) "$base (${code.take(6)})" else base
        // The map plus operator keeps every other key of the fixture and replaces only id and
        // title.
        val patched = src + mapOf(
            "id" to JsonPrimitive(newId),
            "title" to JsonPrimitive(title),
        )
        templates.add(0, JsonObject(patched).toString())
        return newId
    }

    // Returns an empty string when the spec has no string id.
    private fun idOf(spec: String): String =
        JsonAccess.str(JsonAccess.obj(JsonAccess.parse(spec))?.get("id")) ?: ""

    private fun listJson(): String {
        // Specs that TemplateParser rejects are left out of the list but stay in templates.
        val items = templates.mapNotNull { TemplateParser.parse(it) }.map { t ->
            buildJsonObject {
                put("id", t.id)
                put("title", t.title)
                put("kind", t.kind.id)
                put("thumbUrl", t.preview.thumbUrl ?: "")
                put("durationMs", t.durationMs)
                put("slots", t.slots.size)
                put("createdAt", t.source?.fetchedAt ?: "")
                put("source", buildJsonObject {
                    put("url", t.source?.url ?: "")
                    put("creator", t.source?.creator ?: "")
                })
            }
        }
        return JsonObject(mapOf("templates" to JsonArray(items))).toString()
    }

    override suspend fun status(): ServerStatus = ServerStatus(
        null,
        null,
        3,
        20,
        true,
        true,
        61200L,
        4.7,
    )

    override suspend fun submitAnalyze(payload: String): String {
        pause(400)
        val o = JsonAccess.obj(JsonAccess.parse(payload))
        // A missing client_key becomes "", so every keyless payload after the first gets that
        // first id back.
        val clientKey = JsonAccess.str(o?.get("client_key")).orEmpty()
        val url = JsonAccess.str(o?.get("url")).orEmpty()
        // The repeat check runs before seq is incremented, so a repeated key uses no counter value
        // and adds no template.
        byKey[clientKey]?.let { return it }
        val id = "demo_job_${++seq}"
        // Failure is chosen only by this marker text in the URL.
        val fail = if (url.contains("DEMOFAIL")) "ig_login_required" else null
        // Deterministic: same reel -> same template (a copy is added to the library up front).
        val fixture = FIXTURE_FILES.getOrNull(Math.floorMod(Hashes.short(url).hashCode(), FIXTURE_FILES.size))?.let(loadFixture)
        // The template is added at submission, before the job ever reports Ready.
        val tplId = if (fail == null && fixture != null) addTemplateFrom(fixture, ReelUrl.extract(url)?.code) else null
        jobs[id] = FakeJob(now(), tplId, fail)
        byKey[clientKey] = id
        return id
    }

    override suspend fun submitAnalyzeFile(
        file: File,
        url: String?,
        clientKey: String,
        onProgress: (Float) -> Unit,
    ): String {
        // Simulate a multi-step upload so the determinate progress is visible.
        for (i in 1..5) { pause(200); onProgress(i / 5f) }
        // The key check comes after the simulated upload, so a repeated upload still reports
        // progress up to 1.
        byKey[clientKey]?.let { return it }
        val id = "demo_job_${++seq}"
        // The fixture is chosen by hashing the client key, and the title is suffixed with
        // "(video)".
        val fixture = FIXTURE_FILES.getOrNull(Math.floorMod(Hashes.short(clientKey).hashCode(), FIXTURE_FILES.size))?.let(loadFixture)
        jobs[id] = FakeJob(now(), fixture?.let { addTemplateFrom(it, "video") }, null)
        byKey[clientKey] = id
        return id
    }

    override suspend fun job(id: String): JobSnapshot {
        val j = jobs[id] ?: throw TrendsException(TrendsException.Kind.Rejected, "Unknown job", 410)
        val e = now() - j.startedAt
        // A failing job shows the normal stages until 2000 ms, for example Analysing at 0.30 at
        // 1500 ms, and then reports Failed.
        if (j.fail != null && e >= 2_000) {
            return JobSnapshot(JobStatus.Failed, "fetching", 0.1f, null, j.fail, null)
        }
        // Elapsed time picks the stage, so 3000 ms gives "understanding the trend" at 0.60 and
        // 5800 ms or more gives Ready with the template id.
        return when {
            e < 1_200 -> JobSnapshot(JobStatus.Fetching, "fetching", 0.08f, null, null, null)
            e < 2_600 -> JobSnapshot(JobStatus.Analysing, "cuts and beats", 0.30f, null, null, null)
            e < 4_400 -> JobSnapshot(JobStatus.Analysing, "understanding the trend", 0.60f, null, null, null)
            e < 5_800 -> JobSnapshot(JobStatus.Analysing, "building the template", 0.90f, null, null, null)
            else -> JobSnapshot(JobStatus.Ready, "done", 1.0f, j.templateId, null, null)
        }
    }

    override suspend fun submitRender(payload: String): String {
        pause(300)
        val o = JsonAccess.obj(JsonAccess.parse(payload))
        val clientKey = JsonAccess.str(o?.get("client_key")).orEmpty()
        byKey[clientKey]?.let { return it }
        val id = "demo_render_${++seq}"
        renders[id] = now()
        byKey[clientKey] = id
        return id
    }

    override suspend fun render(id: String): RenderSnapshot {
        // An unknown id throws Rejected with code 410, the same way job does.
        val e = now() - (renders[id] ?: throw TrendsException(TrendsException.Kind.Rejected, "Unknown render", 410))
        return when {
            e < 1_000 -> RenderSnapshot(RenderStatus.Queued, 0.0f, null, null, null)
            // Progress grows linearly over five seconds; at 3500 ms it is (3500 - 1000) / 5000 =
            // 0.5.
            e < 6_000 -> RenderSnapshot(RenderStatus.Rendering, (e - 1_000) / 5_000f, null, null, null)
            else -> RenderSnapshot(RenderStatus.Done, 1.0f, "/renders/$id/video", null, null)
        }
    }

    override suspend fun uploadAsset(file: File, kind: String, mime: String, onProgress: (Float) -> Unit): AssetInfo {
        for (i in 1..4) { pause(120); onProgress(i / 4f) }
        // Every upload reports fixed 1080 by 1920 dimensions.
        return AssetInfo("asset_demo_${++seq}", 1080, 1920, 0L)
    }

    // Only pauses; stored specs are not changed.
    override suspend fun patchTemplate(id: String, title: String?, favourite: Boolean?) { pause(150) }

    override suspend fun archiveTemplate(id: String) {
        pause(150)
        // Removes every spec whose id matches, including copies added by addTemplateFrom.
        templates.removeAll { idOf(it) == id }
    }

    override fun fetcher(): Fetcher = object : Fetcher {
        // The etag argument is not used, and each Success carries a null second value.
        override suspend fun fetch(path: String, etag: String?): FetchResult = when {
            path == "templates" -> Success(listJson(), null)
            path.startsWith("template/") -> {
                val id = path.removePrefix("template/")
                // An id with no stored spec yields the notOnServer failure.
                templates.firstOrNull { idOf(it) == id }?.let { Success(it, null) }
                    ?: Failure(TrendsException.notOnServer())
            }
            else -> Failure(IllegalArgumentException("unknown key"))
        }
    }

    // No media sources in demo mode.
    override fun videoSource(renderId: String): VideoSource? = null
    // Both return null, so callers get no media to load.
    override fun imageRequest(path: String): VideoSource? = null

    // Always throws Rejected, whatever renderId is given.
    override suspend fun downloadVideo(renderId: String, dest: File, onProgress: (Float) -> Unit): Unit =
        throw TrendsException(TrendsException.Kind.Rejected, "Demo mode has no real video")
}
