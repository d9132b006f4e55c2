/*
 * Composes a busy home screen, a full HomeState above a tab bar with a snackbar raised, then
 * checks the palette and saves a PNG. light and dark share shoot. Night mode comes only from the
 * -night qualifier, and palette.dark must match it. palette and banners are captured inside
 * composition and used after setScreen returns. Every text colour is checked against every
 * background colour for a contrast of at least 4.5. The image goes to target/screens under the
 * mode's name.
 */
package `fun`.harshit.keeltrends.ui

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import app.ui.compose.Banners
import app.ui.compose.LocalBanners
import app.ui.compose.Palette
import app.ui.compose.SnackbarKind
import app.ui.compose.TabBar
import app.ui.compose.theme
import `fun`.harshit.keeltrends.logic.ReelUrl
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkKind
import `fun`.harshit.keeltrends.logic.WorkStatus
import `fun`.harshit.keeltrends.model.TemplateKind
import `fun`.harshit.keeltrends.model.TemplateSummary
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The theme follows the system setting and its text reads on every surface; one screenshot each. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp")
class ThemeScreenshotTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun light() = shoot("light", dark = false)

    /**
     * A method-level qualifier string replaces the class one instead of adding to it, so the
     * window size is repeated here.
     */
    @Test
    @Config(qualifiers = "w400dp-h860dp-night")
    fun dark() = shoot("dark", dark = true)

    private fun shoot(name: String, dark: Boolean) {
        // Assigned during composition, where theme() and LocalBanners can be read, and used only
        // after setScreen.
        lateinit var palette: Palette
        lateinit var banners: Banners
        // Sets many parts of the state at once (favourites filter, pasted text, clip offer, a
        // running render, a queued count, offline) so one image shows them together.
        val state = HomeState(
            templates = listOf(
                TemplateSummary("a", "Glow-up reveal", TemplateKind.BeforeAfter, null, 6000, 2, null, null, null, favourite = true),
                TemplateSummary("b", "Beat drop", TemplateKind.Montage, null, 9000, 4, null, null, null),
            ),
            kinds = listOf(TemplateKind.BeforeAfter, TemplateKind.Montage),
            favOnly = true,
            paste = "instagram.com/p/nope",
            clipOffer = ReelUrl.extract("https://www.instagram.com/reel/Clip12345/"),
            inProgress = listOf(WorkItem("r", WorkKind.Render, "Glow-up reveal", 0, status = WorkStatus.Running, progress = 0.4f)),
            queued = 1,
            online = false,
        )
        rule.setScreen {
            palette = theme()
            banners = LocalBanners.current
            Column {
                // weight(1f) lets the list take the height the TabBar leaves, so the tab bar stays
                // at the bottom.
                HomeList(state, HomeActions(), PaddingValues(), androidx.compose.ui.Modifier.weight(1f))
                TabBar(listOf("Templates", "Renders", "Settings"), 0, {})
            }
        }
        // Raised from outside composition through the captured Banners; the next check waits until
        // the snackbar is shown.
        banners.show("Removed from the list", SnackbarKind.Info, "Undo")
        rule.onNodeWithText("Removed from the list").assertIsDisplayed()

        assertEquals(dark, palette.dark)
        val texts = with(palette) { listOf(text, textMuted, textFaint, accent, secondary, success, warning, error, favourite) }
        val grounds = with(palette) { listOf(background, surface, raised, sunken) }
        // Example: a colour of luminance 1.0 on one of 0.0 gives 1.05 / 0.05 = 21; below 4.5
        // fails, and the message names both colours.
        for (t in texts) for (g in grounds) assertTrue("$t on $g", contrast(t, g) >= 4.5f)

        val out = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        // PNG is lossless, so the quality of 100 has no effect.
        out.outputStream().use { rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Brighter luminance over darker, each plus 0.05, so the order of a and b does not matter; the
     * result runs from 1 for equal colours to 21.
     */
    private fun contrast(a: Color, b: Color): Float {
        val (hi, lo) = listOf(a.luminance(), b.luminance()).sortedDescending()
        return (hi + 0.05f) / (lo + 0.05f)
    }
}
