/*
 * Shows that favourite, rename and archive apply locally at once through TrendsEnv.overrides and
 * TemplateList, and are also queued as three outbox entries. After the outbox drains, a forced
 * refresh no longer lists the archived template, and a new init still has the rename.
 */
package `fun`.harshit.keeltrends.data

import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.logic.TemplateList
import `fun`.harshit.keeltrends.model.TemplateSummary
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplateEditsTest {

    @Suppress("UNCHECKED_CAST")
    private fun fetched(): List<TemplateSummary> = runBlocking {
        TrendsEnv.repos.value!!.templates.results.first { it.data != null }.data as List<TemplateSummary>
    }

    @Test
    fun editsShowAtOnceAndGoOutThroughTheOutbox() = runBlocking {
        TrendsEnv.setDemo(true)
        TrendsEnv.setFavourite("tpl_demo_lipsync", true)
        TrendsEnv.rename("tpl_demo_montage", "My dump")
        TrendsEnv.archive("tpl_demo_collage")
        val shown = TemplateList.ordered(TemplateList.apply(fetched(), TrendsEnv.overrides.value))
        // The favourite sorts to the front.
        assertEquals("tpl_demo_lipsync", shown.first().id)
        assertTrue(shown.first().favourite)
        assertEquals("My dump", shown.first { it.id == "tpl_demo_montage" }.title)
        assertFalse(shown.any { it.id == "tpl_demo_collage" })
        // One outbox entry per edit.
        assertEquals(3, TrendsEnv.outbox.queuedCount())

        await("the outbox") { TrendsEnv.outbox.queuedCount() == 0 }
        // refresh(true) forces a fetch, so the archive sent through the outbox shows in the list.
        TrendsEnv.repos.value!!.templates.refresh(true)
        assertFalse(fetched().any { it.id == "tpl_demo_collage" })
        // Kept across a restart.
        TrendsEnv.init(TrendsEnv.app)
        assertEquals("My dump", TrendsEnv.overrides.value.titles["tpl_demo_montage"])
    }
}
