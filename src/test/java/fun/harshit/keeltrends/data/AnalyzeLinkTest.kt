/*
 * Runs reel link analysis against the demo server: a normal link ends as a Done item whose
 * template shows up in the refreshed template list, while a DEMOFAIL link ends Failed with a login
 * error code. Analysing the same reel again in another URL form returns the first item's id.
 */
package `fun`.harshit.keeltrends.data

import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.logic.ReelUrl
import `fun`.harshit.keeltrends.logic.WorkStatus
import `fun`.harshit.keeltrends.model.TemplateSummary
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyzeLinkTest {

    @Test
    fun aLinkBecomesATemplateAndDemofailFails() = runBlocking {
        TrendsEnv.setDemo(true)
        val ok = TrendsEnv.analyzeLink(ReelUrl.extract("https://www.instagram.com/reel/DXyz123abc/")!!)
        val bad = TrendsEnv.analyzeLink(ReelUrl.extract("https://www.instagram.com/reel/DEMOFAIL1/")!!)
        // The /reels/ form without scheme or www maps to the same reel, so the existing id comes
        // back instead of a second item.
        assertEquals(ok, TrendsEnv.analyzeLink(ReelUrl.extract("instagram.com/reels/DXyz123abc")!!))
        val stages = mutableSetOf<Int>()
        await("the analysis") {
            // Stages are collected only while Running, to show progress passed through at least
            // three of them.
            TrendsEnv.item(ok)!!.let { if (it.status == WorkStatus.Running) stages += it.stage; it.status == WorkStatus.Done }
        }
        assertTrue("moved through its stages: $stages", stages.size >= 3)
        val templateId = TrendsEnv.item(ok)!!.templateId!!
        await("the refreshed list") {
            @Suppress("UNCHECKED_CAST")
            val rows = runBlocking { TrendsEnv.repos.value!!.templates.results.first() }.data as List<TemplateSummary>?
            rows.orEmpty().any { it.id == templateId && it.title.endsWith("(DXyz12)") }
        }
        await("the failed analysis") { TrendsEnv.item(bad)!!.status == WorkStatus.Failed }
        assertEquals("ig_login_required", TrendsEnv.item(bad)!!.errorCode)
    }
}
