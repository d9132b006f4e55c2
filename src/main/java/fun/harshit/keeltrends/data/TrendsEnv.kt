/*
 * Holds app-wide singletons, built lazily from the Application that init stores, and turns user
 * actions into two records: a WorkItem in the work store, keyed by a client key, and an outbox
 * entry. The OutboxRunner later hands outbox entries to send, which submits them to the current
 * server and writes the answer back onto the work item through update. poll then follows items
 * that reached Running with a remote id and applies job or render snapshots to them. Favourites,
 * renames and archives change the Overrides pref and queue an outbox entry but create no work
 * item. init must run before any lazy member is read, because each one reads app.
 */
package `fun`.harshit.keeltrends.data

import android.app.Application
import android.net.Uri
import db.DbHandle
import suite.Identity
import suite.Outbox
import suite.OutboxDatabase
import suite.OutboxItem
import suite.OutboxRunner
import suite.OutboxStore
import suite.Prefs
import suite.RetryPolicy
import suite.SendFailure
import suite.SendOutcome
import suite.SendOutcomes
import `fun`.harshit.keeltrends.CrashGuard
import `fun`.harshit.keeltrends.logic.DefaultAudioPref
import `fun`.harshit.keeltrends.logic.JobStatus
import `fun`.harshit.keeltrends.logic.LinkLabel
import `fun`.harshit.keeltrends.logic.Overrides
import `fun`.harshit.keeltrends.logic.ReelLink
import `fun`.harshit.keeltrends.logic.RenderErrors
import `fun`.harshit.keeltrends.logic.Sizes
import `fun`.harshit.keeltrends.logic.TrendsOutbox
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkKind
import `fun`.harshit.keeltrends.logic.WorkLogic
import `fun`.harshit.keeltrends.logic.WorkMachine
import `fun`.harshit.keeltrends.logic.WorkStatus
import `fun`.harshit.keeltrends.model.JsonAccess
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * App-wide wiring: prefs, identity, work store, outbox and server. Everything
 * observable is a [StateFlow].
 */
object TrendsEnv {

    /**
     * Outbox kind strings that send dispatches on. If one is renamed, entries already queued under
     * the old string fall into send's else branch and finish as Done without being sent.
     */
    private const val KIND_ANALYZE = "trends.analyze"
    private const val KIND_ANALYZE_FILE = "trends.analyze.file"
    private const val KIND_RENDER = "trends.render"
    private const val KIND_PATCH = "trends.patch"
    private const val KIND_ARCHIVE = "trends.archive"

    /**
     * Pref keys. Renaming one leaves values stored under the old key unread.
     */
    private const val K_AUDIO = "defaultAudio"
    private const val K_CLIP = "dismissedClip"
    private const val K_DEMO = "demo"
    private const val K_DEMO_UNLOCKED = "demoUnlocked"
    private const val K_OVERRIDES = "overrides"
    private const val K_RISK = "riskAccepted"

    /**
     * Set only by init. Reading it earlier, including through any lazy member below, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var app: Application
        private set

    /**
     * SupervisorJob keeps a failing child from cancelling its siblings, such as the poll loop or
     * the one-off template refresh launched from it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val prefs: Prefs by lazy { Prefs(app, "trends") }

    val identity: Identity by lazy { Identity(app) }

    /**
     * Resolves and stores the identity from either content provider,
     * synchronously. Returns true once a token is stored.
     */
    fun resolveTokenBlocking(): Boolean {
        // Lookup order: an already stored token, then each token provider, then each suite
        // provider. The first accept that returns true ends the search. The final check still
        // reports true if a token ended up stored even though no accept call returned true.
        if (identity.token() != null) return true
        for (authority in Identity.tokenProviders) {
            if (identity.accept(Uri.parse("content://$authority.token/token"))) return true
        }
        for (authority in Identity.suiteProviders) {
            if (identity.accept(Uri.parse("content://$authority.suite/identity"))) return true
        }
        return identity.token() != null
    }

    val work: WorkStore by lazy { SqliteWorkStore(app) }

    /**
     * The outbox uses its own database file, separate from the work store.
     */
    val outbox: OutboxStore by lazy {
        val handle = DbHandle()
        handle.helper = OutboxDatabase(app.applicationContext, "keeltrends_outbox.db", null, 1)
        OutboxStore(handle, RetryPolicy(1, 119))
    }

    /**
     * The second lambda argument is ignored. Every batch goes to send, which only handles the
     * batch's first item.
     */
    private val runner: OutboxRunner by lazy {
        OutboxRunner(outbox, scope) { items, _ -> send(items) }
    }

    // ----- reactive state -----
    private val _items = MutableStateFlow<List<WorkItem>>(emptyList())
    val items: StateFlow<List<WorkItem>> = _items.asStateFlow()

    private val _demo = MutableStateFlow(false)
    val demo: StateFlow<Boolean> = _demo.asStateFlow()

    private val _overrides = MutableStateFlow(Overrides())
    val overrides: StateFlow<Overrides> = _overrides.asStateFlow()

    /**
     * Stays null until init calls rebuildRepos; server dereferences it with !!.
     */
    private val _repos = MutableStateFlow<TrendsRepos?>(null)
    val repos: StateFlow<TrendsRepos?> = _repos.asStateFlow()

    // ----- one-off prefs -----
    val demoUnlocked: Boolean get() = prefs.bool(K_DEMO_UNLOCKED)
    /**
     * apply() queues the write asynchronously; the getter reads it back through prefs.bool.
     */
    fun setDemoUnlocked(on: Boolean) { prefs.raw.edit().putBoolean(K_DEMO_UNLOCKED, on).apply() }

    val riskAccepted: Boolean get() = prefs.bool(K_RISK)
    fun setRiskAccepted(on: Boolean) { prefs.raw.edit().putBoolean(K_RISK, on).apply() }

    val defaultAudio: DefaultAudioPref get() = DefaultAudioPref.of(prefs.string(K_AUDIO))
    fun setDefaultAudio(p: DefaultAudioPref) { prefs.putString(K_AUDIO, p.id) }

    val dismissedClip: String get() = prefs.string(K_CLIP) ?: ""
    fun setDismissedClip(url: String) { prefs.putString(K_CLIP, url) }

    /**
     * _demo must hold the new value before rebuildRepos runs, because rebuildRepos picks the
     * server and cache directory from _demo.
     */
    fun setDemo(on: Boolean) {
        prefs.raw.edit().putBoolean(K_DEMO, on).apply()
        _demo.value = on
        rebuildRepos()
    }

    // =========================================================================
    // Boot
    // =========================================================================

    fun init(app: Application) {
        // app is assigned first because prefs, identity and the stores read it lazily. _demo is
        // loaded before rebuildRepos so the first server matches the saved mode.
        this.app = app
        CrashGuard.install(app)
        _demo.value = prefs.bool(K_DEMO)
        _overrides.value = Overrides.parse(prefs.string(K_OVERRIDES))
        rebuildRepos()
        refreshItems()
        // Start the outbox runner once.
        val r = runner
        // Locking on the runner and checking its started flag means repeated init calls attach the
        // outbox and launch the upload, retry and clean loops only once.
        synchronized(r) {
            if (!r.started) {
                r.started = true
                Outbox.attach(app)
                r.scope.launch { r.uploadLoop() }
                r.scope.launch { r.retryLoop() }
                r.scope.launch { r.cleanLoop() }
            }
        }
        // poll loops forever on this scope, following Running items.
        scope.launch { poll() }
    }

    // =========================================================================
    // Server (swappable between demo fixtures and the real one)
    // =========================================================================

    val server: TrendsServer get() = _repos.value!!.server

    /**
     * Demo mode reads responses from asset fixtures. Each mode gets its own cache directory
     * ("swr_demo" or "swr"), so cached demo and real data never mix.
     */
    private fun rebuildRepos() {
        val s = if (_demo.value) {
            FakeTrendsServer({ name ->
                app.assets.open("fixtures/$name").bufferedReader().use { it.readText() }
            })
        } else {
            // The token is read on each call through the lambda, so a token stored after this
            // point is still used. The keeltrends.server setting points the app at another server.
            System.getProperty("keeltrends.server")?.let { RealTrendsServer({ identity.token() }, it) }
                ?: RealTrendsServer({ identity.token() })
        }
        // The whole TrendsRepos is replaced. Code that still holds the old instance keeps talking
        // to the old server.
        _repos.value = TrendsRepos(
            s,
            File(app.cacheDir, if (_demo.value) "swr_demo" else "swr"),
        )
    }

    // =========================================================================
    // Items / work store
    // =========================================================================

    val filesRoot: File
        get() = File(app.cacheDir, "trends").also { it.mkdirs() }

    /**
     * Creates the subdirectory on every call, so callers can write into it straight away.
     */
    fun dir(name: String): File = File(filesRoot, name).also { it.mkdirs() }

    /**
     * Removes the dashes from a random UUID, leaving 32 hex characters, and keeps the first 20.
     * With the prefix that makes 22 characters in total.
     */
    fun newKey(): String = "r_" + UUID.randomUUID().toString().replace("-", "").take(20)

    /**
     * Checks the published list first, then falls back to the store for items written since the
     * last refreshItems.
     */
    fun item(id: String): WorkItem? = _items.value.firstOrNull { it.id == id } ?: work.get(id)

    fun refreshItems() { _items.value = work.all() }

    private fun now(): Long = System.currentTimeMillis()

    /** Mutates one stored item and republishes the list, one caller at a time. */
    @Synchronized
    private fun update(clientKey: String, mutate: (WorkItem) -> WorkItem) {
        // An unknown key is ignored without error. Synchronizing on the object stops
        // upload-progress callbacks and poll updates from overwriting each other between the get
        // and the put.
        val cur = work.get(clientKey) ?: return
        work.put(mutate(cur))
        refreshItems()
    }

    /**
     * If an active analyze already exists for this URL, its id is returned and nothing is queued.
     * The client key is derived from the URL, so the same link always maps to the same key.
     */
    fun analyzeLink(link: ReelLink): String {
        WorkLogic.activeAnalyzeFor(work.all(), link.url)?.let { return it.id }
        val ck = TrendsOutbox.clientKeyForLink(link.url)
        work.put(WorkItem(id = ck, kind = WorkKind.Analyze, title = LinkLabel.of(link), createdAt = now(), source = link.url))
        outbox.enqueue(kind = KIND_ANALYZE, payload = TrendsOutbox.analyzePayload(link.url, ck), dedupeKey = TrendsOutbox.analyzeDedupe(link.url))
        refreshItems()
        runner.kick()
        return ck
    }

    fun analyzeFile(file: File, bytes: Long, sourceUrl: String?): String {
        val ck = TrendsOutbox.clientKeyForFile(file.absolutePath, bytes)
        // Only an active item with the same key blocks a new run. A finished or failed one is
        // overwritten by the put below.
        work.get(ck)?.let { if (it.status.active) return ck }
        work.put(WorkItem(
            id = ck, kind = WorkKind.AnalyzeFile,
            title = "Video ${Sizes.mb(bytes)}", createdAt = now(),
            source = sourceUrl, localPath = file.absolutePath,
        ))
        outbox.enqueue(KIND_ANALYZE_FILE, TrendsOutbox.analyzeFilePayload(file.absolutePath, sourceUrl, ck, bytes), dedupeKey = "file:$ck")
        refreshItems()
        runner.kick()
        return ck
    }

    /**
     * Resets the item with WorkWipe.fresh and queues it again. Nothing happens for an unknown id,
     * for an Analyze item without a source, or for a Render item.
     */
    fun retry(id: String) {
        val cur = work.get(id) ?: return
        when (cur.kind) {
            WorkKind.Analyze -> {
                val src = cur.source ?: return
                work.put(WorkWipe.fresh(cur, now()))
                outbox.enqueue(KIND_ANALYZE, TrendsOutbox.analyzePayload(src, id), TrendsOutbox.analyzeDedupe(src))
            }

            WorkKind.AnalyzeFile -> {
                // If the file is gone, the item is marked failed through update and the method
                // returns without kicking the runner. Otherwise the payload uses the file's
                // current length, while the client key stays the old id.
                val pth = cur.localPath?.let { File(it) }?.takeIf { it.exists() }
                    ?: return update(id) {
                        WorkMachine.failed(it, "file_missing", "The video is no longer on this phone. Pick it again.", now())
                    }
                work.put(WorkWipe.fresh(cur, now()))
                outbox.enqueue(KIND_ANALYZE_FILE, TrendsOutbox.analyzeFilePayload(pth.absolutePath, cur.source, id, pth.length()), dedupeKey = "file:$id")
            }

            WorkKind.Render -> return
        }
        refreshItems()
        runner.kick()
    }

    /**
     * All four go through update, so unknown ids are ignored. remove only sets a flag; clearCache
     * deletes flagged items through purgeRemoved.
     */
    fun cancel(id: String) = update(id) { WorkMachine.cancelled(it, now()) }
    fun resumePolling(id: String) = update(id) { WorkMachine.resumePolling(it, now()) }
    fun remove(id: String) = update(id) { it.copy(updatedAt = now(), removed = true) }
    fun restore(id: String) = update(id) { it.copy(updatedAt = now(), removed = false) }

    /**
     * The local override applies at once and the server call is queued. There is no work item, so
     * send finishes this entry as Done without recording anything.
     */
    fun archive(id: String) {
        saveOverrides(_overrides.value.withArchived(id))
        outbox.enqueue(KIND_ARCHIVE, TrendsOutbox.archivePayload(id), TrendsOutbox.archiveDedupe(id))
    }

    // ----- renames / favourites -----

    fun setFavourite(id: String, on: Boolean) {
        saveOverrides(_overrides.value.withFavourite(id, on))
        // Favourite and title patches use separate dedupe keys, so a pending rename and a pending
        // favourite do not replace each other. Repeated changes to the same field share one key.
        outbox.enqueue(KIND_PATCH, TrendsOutbox.patchPayload(id, null, on), TrendsOutbox.patchDedupe(id, "fav"))
    }

    fun rename(id: String, title: String) {
        saveOverrides(_overrides.value.withTitle(id, title))
        outbox.enqueue(KIND_PATCH, TrendsOutbox.patchPayload(id, title, null), TrendsOutbox.patchDedupe(id, "title"))
    }

    /**
     * The flow is updated first, then the overrides are saved as JSON; init parses that JSON back
     * at start-up.
     */
    private fun saveOverrides(o: Overrides) {
        _overrides.value = o
        prefs.putString(K_OVERRIDES, o.toJson())
    }

    // =========================================================================
    // Render dispatch
    // =========================================================================

    fun enqueueRender(clientKey: String, title: String, payload: String, inputs: String, templateId: String): String {
        // Unlike the analyze paths, there is no check for an active item with this key before
        // writing. The caller supplies both the key and the payload.
        work.put(WorkItem(id = clientKey, kind = WorkKind.Render, title = title, createdAt = now(), templateId = templateId, inputs = inputs))
        outbox.enqueue(kind = KIND_RENDER, payload = payload, dedupeKey = TrendsOutbox.renderDedupe(clientKey))
        refreshItems()
        runner.kick()
        return clientKey
    }

    // =========================================================================
    // Cache
    // =========================================================================

    /** Clears caches and orphaned files; returns the number of bytes freed. */
    fun clearCache(): Long {
        // Freed bytes are measured over the whole cacheDir. coerceAtLeast stops a negative result
        // if other writers grew the cache meanwhile, e.g. 5_000 before and 5_200 after gives 0.
        val before = size(app.cacheDir)
        _repos.value?.wipe()
        File(app.cacheDir, "swr").deleteRecursively()
        File(app.cacheDir, "swr_demo").deleteRecursively()
        File(app.cacheDir, "trends_img").deleteRecursively()
        // Files still needed by active work are kept.
        val keep = work.all().filter { it.status.active }.mapNotNull { it.localPath }.toSet()
        // Only files are deleted; empty directories stay. The keep set matches on absolute paths,
        // which is the form analyzeFile stores in localPath.
        filesRoot.walkBottomUp()
            .filter { it.isFile && it.absolutePath !in keep }
            .forEach { it.delete() }
        work.purgeRemoved()
        refreshItems()
        // Rebuilt after the wipe so the repos start with fresh cache directories.
        rebuildRepos()
        return (before - size(app.cacheDir)).coerceAtLeast(0L)
    }

    /**
     * If the tree cannot be walked, its size counts as 0.
     */
    private fun size(file: File): Long =
        runCatching { file.walkTopDown().filter { it.isFile }.sumOf { it.length() } }.getOrDefault(0L)

    // =========================================================================
    // Background work
    // =========================================================================

    /** Sends the first queued outbox item and records the server's answer on its work item. */
    private suspend fun send(items: List<OutboxItem>): SendOutcome {
        // An empty batch counts as Done. Entries without a client_key field are still sent, but no
        // work item is updated.
        val item = items.firstOrNull() ?: return SendOutcomes.Done
        val payload = JsonAccess.obj(JsonAccess.parse(item.payload))
        val clientKey = JsonAccess.str(payload?.get("client_key"))
        // The server is read once, so switching demo mode during a send does not change where the
        // current call goes.
        val trendsServer = server
        return try {
            val remoteId = when (item.kind) {
                KIND_ANALYZE -> {
                    trendsServer.submitAnalyze(item.payload)
                }

                KIND_ANALYZE_FILE -> {
                    val path = JsonAccess.str(payload?.get("file")) ?: ""
                    // Progress is reported only after a gain of at least 3%. For example,
                    // callbacks of 0.01 and 0.02 are skipped, 0.035 is reported, 0.05 is skipped
                    // and 0.066 is reported.
                    var lastProgress = 0f
                    trendsServer.submitAnalyzeFile(
                        File(path), JsonAccess.str(payload?.get("url")), clientKey ?: "",
                    ) { fraction ->
                        // Report upload progress only in steps of at least 3%, and always at the end.
                        if (clientKey != null && (fraction - lastProgress >= 0.03f || fraction >= 1f)) {
                            lastProgress = fraction
                            update(clientKey) {
                                // An item that is no longer active, such as a cancelled one, is
                                // not switched back to uploading.
                                if (it.status.active) WorkMachine.uploading(it, fraction, now()) else it
                            }
                        }
                    }
                }

                KIND_RENDER -> {
                    trendsServer.submitRender(item.payload)
                }

                KIND_PATCH -> {
                    trendsServer.patchTemplate(
                        JsonAccess.str(payload?.get("id")) ?: "",
                        JsonAccess.str(payload?.get("title")),
                        JsonAccess.bool(payload?.get("favourite")),
                    )
                    // Patch and archive entries return early, so no work item is marked accepted.
                    return SendOutcomes.Done
                }

                KIND_ARCHIVE -> {
                    trendsServer.archiveTemplate(JsonAccess.str(payload?.get("id")) ?: "")
                    return SendOutcomes.Done
                }

                else -> return SendOutcomes.Done
            }
            // The remote id from the submit call is recorded on the item, which is what poll later
            // looks for.
            if (clientKey != null) {
                update(clientKey) { WorkMachine.accepted(it, remoteId, now()) }
            }
            SendOutcomes.Done
        } catch (c: CancellationException) {
            throw c
        } catch (e: TrendsException) {
            // Retryable errors send the entry back to the outbox. An item caught mid-upload goes
            // back to Queued with progress reset to 0.
            if (e.retryable) {
                // An interrupted upload goes back to the queue.
                if (clientKey != null) update(clientKey) {
                    if (it.status == WorkStatus.Uploading) it.copy(status = WorkStatus.Queued, progress = 0f) else it
                }
                SendOutcomes.Retry
            } else {
                // The reason code is "not_on_server" for NotOnServer; otherwise it is the server's
                // errorCode, or "rejected" if there is none. Render items get a plain message from
                // RenderErrors; other kinds get the raw exception message.
                val why = if (e.kind == TrendsException.Kind.NotOnServer) "not_on_server" else (e.errorCode ?: "rejected")
                if (clientKey != null) update(clientKey) { existing ->
                    WorkMachine.failed(
                        existing,
                        why,
                        if (existing.kind == WorkKind.Render) RenderErrors.plain(e.errorCode, e.message) else e.message,
                        now(),
                    )
                }
                SendFailure()
            }
        } catch (_: Exception) {
            // Any other exception retries without touching the item, so it keeps its current
            // status, including Uploading.
            SendOutcomes.Retry
        }
    }

    /**
     * Follows running remote jobs. Waits 1 s while nothing runs or the network is
     * down; otherwise polls each item that is due and waits 0.5 s between passes.
     */
    private suspend fun poll() {
        // Kept only in memory for this loop. An item with no entry reads as 0 and is polled at
        // once.
        val lastPolled = HashMap<String, Long>()
        while (true) {
            val running = work.all().filter {
                it.status == WorkStatus.Running && it.remoteId != null && !it.removed
            }
            // While nothing is running or Outbox reports offline, the loop checks again each
            // second.
            if (running.isEmpty() || !Outbox.online.value) {
                delay(1000L)
                continue
            }
            for (item in running) {
                val now = now()
                // The same timestamp is used for the timeout check and for the stored update, so
                // the saved status matches the decision made here.
                if (WorkMachine.checkTimeout(item, now).status == WorkStatus.TimedOut) {
                    update(item.id) { WorkMachine.checkTimeout(it, now) }
                    continue
                }
                val last = lastPolled[item.id] ?: 0L
                // For example, with last at 10_000 and nextPollAt returning 13_000, a pass at
                // 12_500 skips the item. The time is recorded before the request, so a failed
                // request also waits for the next slot.
                if (last != 0L && now < WorkMachine.nextPollAt(item, last)) continue
                lastPolled[item.id] = now
                try {
                    val s = server
                    if (item.isAnalyze) {
                        val snapshot = s.job(item.remoteId!!)
                        update(item.id) { WorkMachine.applyJob(it, snapshot, now()) }
                        // A Ready job starts a template refresh in a separate coroutine, so the
                        // poll loop does not wait for it, and runCatching drops any failure.
                        if (snapshot.status == JobStatus.Ready) {
                            _repos.value?.let { r ->
                                scope.launch { runCatching { r.templates.refresh(true) } }
                            }
                        }
                    } else {
                        val snapshot = s.render(item.remoteId!!)
                        update(item.id) { WorkMachine.applyRender(it, snapshot, now()) }
                    }
                } catch (c: CancellationException) {
                    throw c
                } catch (e: TrendsException) {
                    // Only NotOnServer and a Rejected 404 or 410 mark the item failed. Other
                    // errors leave it Running, to be polled again when next due.
                    if (e.kind == TrendsException.Kind.NotOnServer) {
                        update(item.id) { WorkMachine.failed(it, "not_on_server", null, now()) }
                    } else if (e.kind == TrendsException.Kind.Rejected && e.http in listOf(404, 410)) {
                        update(item.id) {
                            WorkMachine.failed(it, "unknown", "The server no longer knows this job.", now())
                        }
                    }
                } catch (_: Exception) {
                }
            }
            // Half-second pause between passes over the running items.
            delay(500L)
        }
    }
}
