/*
 * Saves the stack trace of any uncaught exception to a file in app-private storage, and on the
 * next launch shows it on a plain view-based screen. install puts a handler in front of whatever
 * default handler already existed. last reads the saved report back. show builds the screen with
 * Copy and Try again buttons. Try again deletes the file through clear before running the retry
 * callback, so the screen does not come back.
 */
package `fun`.harshit.keeltrends

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.io.File
import java.util.Date

object CrashGuard {

    /**
     * The writer, last and clear all use this one name under filesDir.
     */
    private const val FILE = "last_crash.txt"

    private fun onUncaughtException(
        previous: Thread.UncaughtExceptionHandler?,
        app: Application,
        thread: Thread,
        e: Throwable
    ) {
        // Write failures are swallowed so the previous handler is still reached. writeText
        // overwrites the file, so only the most recent crash is kept.
        try {
            File(app.filesDir, FILE).writeText(
                "Keel Trends 0.1.0, thread ${thread.name}, ${Date()}\n\n" +
                    Log.getStackTraceString(e)
            )
        } catch (_: Throwable) {
        }
        // Passing the exception on keeps the platform's usual crash handling. With no earlier
        // handler, this method just returns.
        previous?.uncaughtException(thread, e)
    }

    private fun copyReport(a: Activity, report: String, copyBtn: Button, view: View) {
        val clipboard = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Keel Trends crash", report))
        copyBtn.text = "Copied"
    }

    private fun clearAndRetry(a: Activity, retry: () -> Unit, view: View) {
        // The file is deleted first so that when retry recreates the activity, last returns null
        // and the normal UI loads.
        clear(a)
        retry()
    }

    private fun showText(
        a: Activity,
        s: String,
        size: Float,
        mono: Boolean = false,
        color: Int = Color.WHITE
    ): TextView {
        val t = TextView(a)
        t.text = s
        t.textSize = size
        t.setTextColor(color)
        if (mono) t.typeface = Typeface.MONOSPACE
        t.setTextIsSelectable(true)
        return t
    }

    /**
     * A missing file or a failed delete is ignored.
     */
    fun clear(ctx: Context) {
        try {
            File(ctx.filesDir, FILE).delete()
        } catch (_: Throwable) {
        }
    }

    fun install(app: Application) {
        // Captured before being replaced so the new handler can chain to it.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            onUncaughtException(previous, app, thread, e)
        }
    }

    /**
     * Returns null when the file is absent, unreadable or only whitespace, so a blank report never
     * opens the crash screen.
     */
    fun last(ctx: Context): String? = try {
        File(ctx.filesDir, FILE).let {
            if (!it.exists()) null else it.readText().takeIf { text -> text.isNotBlank() }
        }
    } catch (_: Throwable) {
        null
    }

    fun show(a: Activity, report: String, retry: () -> Unit) {
        // 16dp in pixels, for example density 2.75 gives 44. All padding is scaled from this
        // value.
        val dp = (a.resources.displayMetrics.density * 16).toInt()
        val box = LinearLayout(a).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp, dp * 3, dp, dp)
            setBackgroundColor(Color.parseColor("#0C0A12"))
        }
        box.addView(showText(a, "Keel Trends stopped last time", 20f))
        box.addView(
            showText(
                a,
                "This is why. Tap Copy and send it, or Try again.",
                14f,
                color = Color.parseColor("#B7A9FF")
            ).apply { setPadding(0, dp / 2, 0, dp) }
        )

        val row = LinearLayout(a).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.START
        }
        val copyBtn = Button(a).apply {
            text = "Copy"
            setOnClickListener { copyReport(a, report, this, it) }
        }
        row.addView(copyBtn)
        row.addView(Button(a).apply {
            text = "Try again"
            setOnClickListener { clearAndRetry(a, retry, it) }
        })
        box.addView(row)

        // Only the first 6,000 characters are displayed, while Copy still puts the full report on
        // the clipboard.
        box.addView(
            showText(a, report.take(6_000), 11f, mono = true).apply { setPadding(0, dp, 0, 0) }
        )
        // Replaces the whole window content. The box wraps its height inside a ScrollView, so long
        // traces can be scrolled.
        a.setContentView(
            ScrollView(a).apply {
                addView(
                    box,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        )
    }
}
