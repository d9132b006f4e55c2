/*
 * Drives the create form for the before/after template in demo mode, with native graphics so
 * bitmaps can be compressed to PNG. Two photo slots, a caption and a song are filled by answering
 * the system picker through Robolectric's activity shadow. The form is submitted twice. The first
 * time the test leaves with Back and expects the Renders hint. The second time it stays and
 * expects the progress screen. Both runs must create render items for the same template.
 */
package `fun`.harshit.keeltrends.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import `fun`.harshit.keeltrends.MainActivity
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.logic.WorkKind
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class CreateFlowTest {
    @get:Rule val rule = createEmptyComposeRule()

    private lateinit var app: ActivityScenario<MainActivity>

    /** Answers the picker the app just opened with [file], as the system picker would. */
    private fun pickerReturns(file: File) = app.onActivity {
        // Takes the request the app just started for a result and feeds back RESULT_OK with a file
        // URI. It must follow the tap that opened the picker, or there is no started request to
        // answer.
        val asked = shadowOf(it).nextStartedActivityForResult
        shadowOf(it).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun photo(name: String) = File(TrendsEnv.app.cacheDir, "$name.png").apply {
        // A 90 by 160 single-colour bitmap, saved as a PNG in the cache dir and named after the
        // slot.
        val bmp = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(14, 110, 106)) }
        outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun fillTheForm() {
        rule.waitForText("Add before, after")
        for (slot in listOf("before", "after")) {
            // Always taps the first Choose photo button still left. Once before is filled only one
            // remains, so index 0 then reaches after.
            rule.onAllNodesWithText("Choose photo")[0].performScrollTo().performClick()
            pickerReturns(photo(slot))
            // Waits for the picked photo to replace its button: one button left after before, none
            // after after.
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Choose photo").fetchSemanticsNodes().size == if (slot == "before") 1 else 0 }
        }
        rule.onNode(hasSetTextAction()).performScrollTo().performTextReplacement("Big reveal")
        // The counter for "Big reveal": 10 characters out of 40.
        rule.onNodeWithText("10/40").assertExists()
        // Picking My music brings up the song picker. The song file below is 4,000 bytes of 5s.
        rule.onNodeWithText("My music").performScrollTo().performClick()
        rule.waitForText("Choose a song for My music")
        rule.onNodeWithText("Choose a song").performScrollTo().performClick()
        pickerReturns(File(TrendsEnv.app.cacheDir, "song.mp3").apply { writeBytes(ByteArray(4_000) { 5 }) })
        rule.waitForText("Remove song")
        // The choose-a-song prompt goes away once a song is attached.
        rule.onAllNodesWithText("Choose a song for My music").assertCountEquals(0)
    }

    @Test
    fun aFilledFormUploadsAndRendersOrTellsWhereToFindIt() {
        app = launchApp()
        rule.waitForText("Glow-up reveal")
        rule.onNodeWithText("Glow-up reveal").performClick()
        rule.onNodeWithText("Use this template").performScrollTo().performClick()
        fillTheForm()
        // Create video matches more than one node on the form, and the second match is the one
        // tapped.
        rule.onAllNodes(hasText("Create video"))[1].performClick()
        // Backing out right after submitting makes the app point the user to Renders.
        rule.onNodeWithText("Back").performClick()
        rule.waitForText("Your video is being made. Find it under Renders.")

        // Back left the test on the template screen, so the second run reopens the form from
        // there.
        rule.onNodeWithText("Use this template").performScrollTo().performClick()
        fillTheForm()
        rule.onAllNodes(hasText("Create video"))[1].performClick()
        rule.waitForText("Making your video")
        // Two submits give two render items, and the first must carry the template id.
        val renders = TrendsEnv.items.value.filter { it.kind == WorkKind.Render }
        assertEquals(2, renders.size)
        assertEquals("tpl_demo_before_after", renders.first().templateId)
    }
}
