/*
 * Runs the app end to end on the JVM for one scripted session and records what it shows. host
 * starts the server once per class. launch prepares the clipboard, the installed packages and
 * sign-in, then turns an optional share into the intent ShareActivity passes on. It launches
 * MainActivity and plays the steps, logging after each one every activity the app asked to start.
 * At the end each window is drawn to a PNG, and the visible texts plus the logged starts go to
 * screen.txt.
 */
package `fun`.harshit.keeltrends

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keeltrends.data.TrendsEnv
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): does the Android host's part under Robolectric. TrendsApp starts,
 * then ShareActivity when given something to share, then MainActivity with the intent it hands on.
 * Unless demo=true, the trends server stand-in is started first and the app's keeltrends.server
 * setting points at it, and the sign-in stand-in is registered as the Keel launcher would be.
 * System properties: demo=true, share.text=..., share.video=<file>, clip=<text> (on the clipboard
 * before the app starts), instagram=true (Instagram installed), and steps, the user's input in
 * order: "tap:<text>;type:<text>;pick:<file>;wait:<seconds>" (tap what shows the text, topmost
 * first, scrolled into view; type into the first text field, in place of its text; answer the
 * picker the app opened with a file, until the app shows it; let the app work, its clock running
 * too). Writes target/launch/screen.png, a screen-N.png for each sheet or dialog on top, and
 * screen.txt, with the activities the app started.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class Launcher {

    /**
     * An empty rule starts no activity itself; it finds the Compose content of whichever activity
     * ActivityScenario launches.
     */
    @get:Rule val compose = createEmptyComposeRule()

    companion object {
        @BeforeClass @JvmStatic
        fun host() {
            // Timing values in milliseconds, handed to StandIns.server as given.
            if (System.getProperty("demo") != "true") StandIns.server(jobStepMs = 600, renderQueuedMs = 500, renderMs = 2500)
        }
    }

    @Test
    fun launch() {
        val app = ApplicationProvider.getApplicationContext<TrendsApp>()
        // The clip is placed before any activity starts, so the app can see it on its first read.
        System.getProperty("clip")?.let { app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("copied", it)) }
        if (System.getProperty("instagram") == "true") {
            // Only the package name is set on the PackageInfo registered with the shadow package
            // manager.
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        }
        // Demo mode skips sign-in; otherwise signIn runs before any activity starts.
        if (System.getProperty("demo") == "true") TrendsEnv.setDemo(true) else StandIns.signIn()
        // ShareActivity is run through setup, and the activity it asked to start becomes
        // MainActivity's intent. With no share, or with a share that started nothing, a plain
        // ACTION_MAIN intent is used.
        val intent = share()?.let { send ->
            Robolectric.buildActivity(ShareActivity::class.java, send).setup()
            shadowOf(app).nextStartedActivity
        } ?: Intent(app, MainActivity::class.java).setAction(Intent.ACTION_MAIN)
        val scenario = ActivityScenario.launch<MainActivity>(intent)
        val started = mutableListOf<String>()
        // Steps are split on semicolons, trimmed, and empty ones dropped. The verb is the text
        // before the first colon and the argument the trimmed text after it. An unknown verb does
        // nothing, but still gets the idle wait and the start log.
        System.getProperty("steps")?.split(';')?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { step ->
            val arg = step.substringAfter(':').trim()
            when (step.substringBefore(':')) {
                "tap" -> {
                    // Waits up to 15 seconds for any node with the text; if none appears, the run
                    // fails.
                    compose.waitUntil(15_000) { compose.onAllNodes(hasText(arg)).fetchSemanticsNodes().isNotEmpty() }
                    // The last match lies in the topmost window (a sheet or dialog over the screen).
                    val node = compose.onAllNodes(hasText(arg)).let { it[it.fetchSemanticsNodes().size - 1] }
                    // Below the fold, a user scrolls to it first.
                    if (hasAnyAncestor(hasScrollAction()).matches(node.fetchSemanticsNode())) node.performScrollTo()
                    node.performClick()
                }
                "type" -> compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(arg)
                // Background threads work in real time; the app's main clock runs alongside.
                "wait" -> repeat(arg.toInt() * 10) {
                    // wait:3 gives 30 rounds, each sleeping 100 ms and advancing the Compose clock
                    // by 100 ms.
                    Thread.sleep(100)
                    compose.mainClock.advanceTimeBy(100)
                }
                // The system picker's part: the picker the app opened returns this file, and the
                // step ends once the app has taken it in and the screen shows it.
                "pick" -> {
                    // Snapshot of the texts, which the wait below compares against.
                    val before = screenTexts()
                    scenario.onActivity { a ->
                        val asked = shadowOf(a).nextStartedActivityForResult
                        // Answers the latest startActivityForResult with RESULT_OK and a file URI
                        // built from the absolute path.
                        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(arg).absoluteFile)))
                    }
                    // Waits up to 20 seconds; any change in the texts counts as the app having
                    // taken the file in.
                    compose.waitUntil(20_000) { screenTexts() != before }
                }
            }
            // Lets recomposition settle before the started activities are collected and the next
            // step runs.
            compose.waitForIdle()
            // Other apps the app started (share sheet, Instagram, the browser) are not run here.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach {
                started += "Started: ${describe(it)}"
                println(started.last())
            }
        }
        compose.waitForIdle()
        // Old output is removed first, so screen-N files from an earlier run with more windows do
        // not linger.
        val out = File("target/launch").apply { deleteRecursively(); mkdirs() }
        // Every window, the screen's first: sheets and dialogs are windows of their own, each
        // written beside the screen.
        scenario.onActivity {
            // WindowManagerGlobal lists the root view of every window, and index 0 is written as
            // screen.png.
            val windows = WindowManagerGlobal.getInstance()
            windows.viewRootNames.map(windows::getRootView).forEachIndexed { i, view ->
                val bmp = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bmp))
                File(out, if (i == 0) "screen.png" else "screen-$i.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        // Screen texts come first, then the started-activity lines in the order they were logged.
        val texts = screenTexts() + started
        File(out, "screen.txt").writeText(texts.joinToString("\n") + "\n")
        println("Wrote ${out.absolutePath}/screen*.png and screen.txt:\n" + texts.joinToString("\n"))
    }

    /** The ACTION_SEND intent a sharing app would send, if one was asked for. */
    private fun share(): Intent? {
        // share.text wins when both share properties are set.
        System.getProperty("share.text")?.let {
            return Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it)
        }
        val video = System.getProperty("share.video")?.let(::File) ?: return null
        // The video is served under a content URI with the shared.video authority and the file's
        // name, and the app reads its bytes through that URI.
        val uri = Uri.parse("content://shared.video/${video.name}")
        // The file's stream is opened now and registered once with the shadow resolver.
        shadowOf(ApplicationProvider.getApplicationContext<TrendsApp>().contentResolver).registerInputStream(uri, video.inputStream())
        return Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, uri)
    }

    /** What an intent asks for: action, type, data or stream, package; a chooser's own intent too. */
    private fun describe(i: Intent): String =
        listOfNotNull(i.action, i.type, i.dataString ?: i.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)?.toString(), i.`package`)
            .joinToString(" ") + (i.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.let { " -> ${describe(it)}" } ?: "")

    /** The texts of every window on screen, the screen's first. */
    private fun screenTexts() = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { texts(it) }

    /**
     * Text and editable text of a node, then its children depth-first, so the texts come out in
     * tree order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)) +
            node.children.flatMap { texts(it) }
}
