/*
 * Robolectric tests of CrashGuard. They cover chaining to the previous default handler, reading
 * the saved report from last_crash.txt in filesDir, and the buttons that show puts on an
 * activity's window. The first test swaps in a recording handler and restores the old one in
 * finally, so later tests keep the runner's handler. The other tests share the report file, so
 * each writes or clears it before checking.
 */
package `fun`.harshit.keeltrends

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashGuardTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun installWritesTheReportAndChainsToThePreviousHandler() {
        var chained: Throwable? = null
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Set before install so CrashGuard captures this recorder as the handler to chain to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> chained = e }
        try {
            CrashGuard.install(app)
            val boom = IllegalStateException("boom")
            // Called directly rather than by throwing, so the test thread survives and the
            // recorder receives the same exception instance.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), boom)
            assertSame(boom, chained)
            val report = CrashGuard.last(app)!!
            assertTrue(report.startsWith("Keel Trends 0.1.0, thread "))
            assertTrue(report.contains("IllegalStateException: boom"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun lastIsNullWhenMissingOrBlank() {
        CrashGuard.clear(app)
        assertNull(CrashGuard.last(app))
        // Whitespace alone must count as blank, just like a missing file.
        File(app.filesDir, "last_crash.txt").writeText("  \n")
        assertNull(CrashGuard.last(app))
    }

    @Test
    fun showOffersCopyAndTryAgain() {
        File(app.filesDir, "last_crash.txt").writeText("trace")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var retried = false
        CrashGuard.show(activity, "the full report", { retried = true })
        val buttons = buttons(activity.window.decorView)
        // Buttons are found by their labels in the activity's view tree.
        val copy = buttons.first { it.text == "Copy" }
        copy.performClick()
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("the full report", clip.primaryClip!!.getItemAt(0).text)
        // The label changes after the click, so the Try again lookup below uses the list gathered
        // before it.
        assertEquals("Copied", copy.text)
        buttons.first { it.text == "Try again" }.performClick()
        assertTrue(retried)
        // Try again also deletes the saved report file.
        assertFalse(File(app.filesDir, "last_crash.txt").exists())
    }

    /**
     * Depth-first collection of every Button under v, in child order.
     */
    private fun buttons(v: View): List<Button> = when (v) {
        is Button -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) }
        else -> emptyList()
    }
}
