/*
 * Holds one key's parsed value in a state flow, seeded once from the disk store and then replaced
 * by fetches. refresh runs load first, then does its staleness check, fetch and writes under the
 * same mutex. Refreshes therefore run one at a time, and a caller that waited usually finds the
 * copy fresh and returns.
 */
package cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.FetchResult
import net.Fetcher
import swr.SwrResult

/**
 * Stale-while-revalidate over one key: [results] gives the stored copy at once, then refreshes it
 * through [fetcher] when it is older than [maxAgeMs]. A refresh sends the stored etag, so an
 * unchanged copy costs a 304. [parse] throws on text it cannot read.
 */
class CachedResource<T>(
    private val key: String,
    private val store: DiskStore,
    private val fetcher: Fetcher,
    private val parse: (String) -> T,
    private val maxAgeMs: Long,
) {
    /**
     * Starts with no data and fetchedAt 0, so the first refresh always fetches.
     */
    private val state = MutableStateFlow(SwrResult(null, false, 0L, false, null))
    private val lock = Mutex()
    private var etag: String? = null
    /**
     * Set before the read, so this instance never reads a missing or unparsable entry a second
     * time.
     */
    private var fromDisk = false

    /** The stored copy (if any) first, then every change; collecting also starts a refresh. */
    val results: Flow<SwrResult> = channelFlow {
        load()
        // Runs beside the collection in the flow's own scope, so it stops when the collector does.
        launch { refresh(false) }
        state.collect { send(it) }
    }

    private suspend fun load() = lock.withLock {
        if (fromDisk) return@withLock
        fromDisk = true
        val entry = store.read(key) ?: return@withLock
        // A body that parse cannot read is ignored: etag stays null and state stays empty.
        val data = runCatching { parse(entry.body) }.getOrNull() ?: return@withLock
        etag = entry.etag
        state.value = SwrResult(data, true, entry.fetchedAt, false, null)
    }

    /** Fetches unless the copy is younger than maxAgeMs; [force] fetches anyway. */
    suspend fun refresh(force: Boolean) {
        load()
        lock.withLock {
            val cur = state.value
            // With maxAgeMs 60000, a copy fetched 30 s ago returns here and one fetched 90 s ago
            // is fetched. This return leaves withLock, so the mutex is released.
            if (!force && cur.data != null && System.currentTimeMillis() - cur.fetchedAt < maxAgeMs) return
            state.value = cur.copy(refreshing = true)
            // Without a parsed copy there is nothing a 304 could confirm, so no etag is sent.
            val result = fetcher.fetch(key, if (cur.data != null) etag else null)
            val now = System.currentTimeMillis()
            state.value = when (result) {
                is FetchResult.Success -> try {
                    // Parsed before anything is saved, so an unreadable body leaves the old data,
                    // etag and stored entry in place.
                    val data = parse(result.body)
                    etag = result.etag
                    store.write(key, DiskStore.Entry(result.body, result.etag, now))
                    SwrResult(data, true, now, false, null)
                } catch (e: Exception) {
                    cur.copy(loaded = true, refreshing = false, error = e)
                }
                FetchResult.NotModified -> {
                    // Only the time is renewed, so the next load counts the stored copy as fresh.
                    store.read(key)?.let { store.write(key, DiskStore.Entry(it.body, it.etag, now)) }
                    cur.copy(loaded = true, fetchedAt = now, refreshing = false, error = null)
                }
                is FetchResult.Failure -> cur.copy(loaded = true, refreshing = false, error = result.error)
            }
        }
    }
}
