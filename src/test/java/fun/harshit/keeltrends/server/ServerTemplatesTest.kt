/*
 * Checks the template list repository against the server. The first load yields four rows. A
 * forced refresh that the server answers with 304 keeps the very same list object and sets no
 * error. Favourite, rename and archive edits go out in the background as two PATCH requests and
 * one archive POST. A last forced refresh shows the renamed and favourited rows and leaves out the
 * archived one.
 */
package `fun`.harshit.keeltrends.server

import `fun`.harshit.keeltrends.StandIns
import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.model.TemplateSummary
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.TrendsServerStandIn

@RunWith(RobolectricTestRunner::class)
class ServerTemplatesTest {

    companion object {
        lateinit var server: TrendsServerStandIn

        @BeforeClass @JvmStatic
        fun start() { server = StandIns.server() }
    }

    @Test
    fun theListComesFromTheServerA304KeepsItAndEditsReachIt() = runBlocking {
        StandIns.signIn()
        TrendsEnv.resolveTokenBlocking()
        val templates = TrendsEnv.repos.value!!.templates
        // Waits for the first emission that carries data, skipping any that come before it.
        val first = templates.results.first { it.data != null }
        @Suppress("UNCHECKED_CAST")
        assertEquals(4, (first.data as List<TemplateSummary>).size)
        // refresh(true) forces a request. The 304 reply leaves the data untouched, which is why
        // assertSame passes.
        templates.refresh(true)
        val again = templates.results.first()
        assertSame(first.data, again.data)
        assertNull(again.error)
        // Two GETs: the first load and the forced refresh.
        assertEquals(2, server.requests.count { it == "GET /actions/trends/templates" })

        TrendsEnv.setFavourite("tpl_demo_lipsync", true)
        TrendsEnv.rename("tpl_demo_montage", "Renamed")
        TrendsEnv.archive("tpl_demo_collage")
        // The edits are sent in the background, so the test waits on the request log rather than
        // on the calls themselves.
        await("the edits to reach the server") {
            server.requests.count { it.startsWith("PATCH /actions/trends/templates/") } == 2 &&
                "POST /actions/trends/templates/tpl_demo_collage/archive" in server.requests
        }
        templates.refresh(true)
        @Suppress("UNCHECKED_CAST")
        val rows = templates.results.first().data as List<TemplateSummary>
        assertFalse(rows.any { it.id == "tpl_demo_collage" })
        assertEquals("Renamed", rows.first { it.id == "tpl_demo_montage" }.title)
        assertTrue(rows.first { it.id == "tpl_demo_lipsync" }.favourite)
    }
}
