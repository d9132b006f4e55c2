/*
 * Checks that the demo template fixtures come through the cached repository and that a second
 * TrendsRepos on the swr_demo cache directory serves them from disk. A counting Fetcher wrapped
 * around the current server counts real fetches.
 */
package `fun`.harshit.keeltrends.data

import `fun`.harshit.keeltrends.model.TemplateSummary
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.FetchResult
import net.Fetcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplatesTest {

    @Test
    fun fixturesComeThroughTheCacheAndAreThenReadFromDisk() = runBlocking {
        TrendsEnv.setDemo(true)
        val first = TrendsEnv.repos.value!!.templates.results.first { it.data != null }
        @Suppress("UNCHECKED_CAST")
        val rows = first.data as List<TemplateSummary>
        assertEquals(
            setOf("tpl_demo_before_after", "tpl_demo_montage", "tpl_demo_collage", "tpl_demo_lipsync"),
            rows.map { it.id }.toSet(),
        )

        var fetches = 0
        val server = TrendsEnv.server
        // Delegates everything to server except fetcher, whose fetch counts each call before
        // passing it on.
        val counting = object : TrendsServer by server {
            override fun fetcher(): Fetcher = object : Fetcher {
                override suspend fun fetch(key: String, etag: String?): FetchResult {
                    fetches++
                    return server.fetcher().fetch(key, etag)
                }
            }
        }
        // Uses the cache directory that the first list was stored in, so it starts with that list.
        val again = TrendsRepos(counting, File(TrendsEnv.app.cacheDir, "swr_demo")).templates
        assertEquals(first.data, again.results.first().data)
        again.refresh(false)
        // A non-forced refresh with a cached copy makes no fetch; the forced one below makes
        // exactly one.
        assertEquals(0, fetches)
        again.refresh(true)
        assertEquals(1, fetches)
    }
}
