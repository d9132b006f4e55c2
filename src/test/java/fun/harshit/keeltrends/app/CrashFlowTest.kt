/*
 * A crash report saved as last_crash.txt in filesDir makes the app show a report screen built from
 * plain Android views instead of the usual Compose UI. Tapping Try again must then bring up the
 * normal home screen. The report screen is searched through the view tree because its TextView and
 * Button are not Compose nodes.
 */
package `fun`.harshit.keeltrends.app

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import `fun`.harshit.keeltrends.data.TrendsEnv
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashFlowTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Depth-first list of a view and all its descendants, the root first.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aSavedReportShowsInsteadOfTheAppAndTryAgainOpensIt() {
        File(TrendsEnv.app.filesDir, "last_crash.txt").writeText("Keel Trends 0.1.0, thread main\n\nboom")
        // The report file is written before launch, so it is already there when the activity
        // starts.
        val app = launchApp()
        app.onActivity { a ->
            val all = views(a.window.decorView)
            assertTrue(all.any { it is TextView && it.text.toString() == "Keel Trends stopped last time" })
            all.filterIsInstance<Button>().first { it.text.toString() == "Try again" }.performClick()
        }
        rule.waitForText("Paste or share a reel link")
    }
}
