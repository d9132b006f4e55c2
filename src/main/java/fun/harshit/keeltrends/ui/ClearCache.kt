package `fun`.harshit.keeltrends.ui

import `fun`.harshit.keeltrends.data.TrendsEnv

/**
 * Clears the cache and returns the number of bytes freed.
 */
internal class ClearCache {
    /**
     * Runs on the caller's dispatcher; ClearCacheEffect moves the call to Dispatchers.IO.
     */
    suspend operator fun invoke(): Long =
        TrendsEnv.clearCache()
}
