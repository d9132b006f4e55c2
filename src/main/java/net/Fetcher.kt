/*
 * Suspending text lookup by key with three outcomes: a new body with its optional etag,
 * NotModified, or Failure carrying the error as a value.
 */
package net

/** Fetches the text behind a cache key; [etag] is the stored one, for a conditional request. */
interface Fetcher {
    suspend fun fetch(key: String, etag: String?): FetchResult
}

sealed interface FetchResult {
    data class Success(val body: String, val etag: String?) : FetchResult

    /** The stored copy is still current (an etag was sent and matched). */
    data object NotModified : FetchResult

    data class Failure(val error: Throwable) : FetchResult
}
