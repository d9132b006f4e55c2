/*
 * Shared helpers for the app tests. One launches MainActivity after setting the demo and risk
 * flags in TrendsEnv. Others find the video view, wait on Compose text in real time, build a
 * finished render through the data layer and TrendsEnv.server, and walk to that render. openRender
 * expects a render titled Glow-up reveal to exist, which finishedRender provides.
 */
package `fun`.harshit.keeltrends.app

import android.content.Intent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keeltrends.MainActivity
import `fun`.harshit.keeltrends.await
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.logic.CreateInputs
import `fun`.harshit.keeltrends.logic.InputsJson
import `fun`.harshit.keeltrends.logic.Pick
import `fun`.harshit.keeltrends.logic.TrendsOutbox
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkStatus
import `fun`.harshit.keeltrends.model.AudioMode
import `fun`.harshit.keeltrends.model.SlotType
import java.io.File
import kotlinx.coroutines.runBlocking

/** Starts MainActivity as the launcher does, in demo mode unless [demo] is false. */
fun launchApp(demo: Boolean = true, riskAccepted: Boolean = false, intent: Intent? = null): ActivityScenario<MainActivity> {
    // Flags are written before launch so the first composition already sees them. A false argument
    // leaves the stored value untouched rather than clearing it.
    if (demo) TrendsEnv.setDemo(true)
    if (riskAccepted) TrendsEnv.setRiskAccepted(true)
    // A caller's intent, when given, replaces the plain launcher intent.
    return if (intent != null) ActivityScenario.launch(intent)
    else ActivityScenario.launch(Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
}

/** The player's video view, found in the activity's view tree. */
fun MainActivity.videoView(): SurfaceView =
    generateSequence(listOf<View>(window.decorView)) { level ->
        level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null }
    }.flatten().filterIsInstance<SurfaceView>().single()

/** Waits (real time: the app works on background threads) until [text] shows. */
fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 20_000) =
    waitUntil(timeoutMs) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

/** Scrolls the home list to [text] (lazy lists compose only what is near the screen). */
fun ComposeTestRule.scrollHomeTo(text: String) =
    onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(text, substring = true))

/** A render of "Glow-up reveal" made through the app's data layer and finished by the server. */
fun finishedRender(): WorkItem {
    // Makes one pick for each slot of the before/after template. Each file holds 2,000 bytes of 1s
    // under TrendsEnv.dir("in"), and each Pick records a 90 by 160 size and the file's length.
    val picks = listOf("before", "after").map {
        val f = File(TrendsEnv.dir("in"), "$it.jpg").apply { writeBytes(ByteArray(2_000) { 1 }) }
        Pick(it, SlotType.Photo, f.path, 90, 160, 0, f.length())
    }
    // Uploads each file and maps slot id to the returned asset id, giving before and after each
    // paired with an id. runBlocking is used because uploadAsset suspends and this helper is a
    // plain function.
    val assets = runBlocking { picks.associate { it.slotId to TrendsEnv.server.uploadAsset(File(it.path), "photo", "image/jpeg") {}.assetId } }
    val text = mapOf("caption" to "Big reveal")
    // One key names both the work item and the render payload, so the item can be looked up by
    // that key below.
    val key = TrendsEnv.newKey()
    // The item stores the server payload and, next to it, the encoded CreateInputs with the same
    // picks, caption and settings.
    TrendsEnv.enqueueRender(
        key, "Glow-up reveal",
        TrendsOutbox.renderPayload("tpl_demo_before_after", assets, text, AudioMode.None, null, 1f, 1f, true, key),
        InputsJson.encode(CreateInputs("tpl_demo_before_after", picks, text, AudioMode.None, null, 1f, 1f, true)),
        "tpl_demo_before_after",
    )
    // Blocks until the item reaches Done. The !! fails at once if no item exists for the key.
    await("the render") { TrendsEnv.item(key)!!.status == WorkStatus.Done }
    return TrendsEnv.item(key)!!
}

/** From the Templates tab to the render's screen, as the user goes. */
fun ComposeTestRule.openRender() {
    // Waits before each tap because every screen composes after navigation. Index 0 takes the
    // first match when a label sits on several nodes.
    waitForText("Renders")
    onAllNodes(hasText("Renders"))[0].performClick()
    waitForText("Glow-up reveal")
    onAllNodes(hasText("Glow-up reveal"))[0].performClick()
    waitForText("Your video")
}
