// The kit names that ChipComponents.kt and DialogContent.kt call, backed by the kit itself.
package app.ui.compose

import android.view.Window
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * Sizes shared across the kit. minTouch is the minimum height that buttons, list rows and toggles
 * keep.
 */
internal object Sizes {
    val minTouch = 48.dp
    val icon = 20.dp
    val dot = 8.dp
}

enum class ChipVariant { Primary, Secondary, Ghost, Destructive }

/** Chip colours: the unselected fill ([muted]) is the sunken surface, and its text stays readable. */
internal class ChipColors(p: Palette) {
    /**
     * Every value is read once from the palette given to the constructor, so a ChipColors follows
     * a theme change only when it is rebuilt, as ChipTheme.colors does on each read.
     */
    val accent = p.accent
    val onAccent = p.onAccent
    val danger = p.error
    val muted = p.sunken
    val textDisabled = p.textMuted
    /**
     * Disabled and secondary text share textMuted, and divider is textFaint at 35% alpha.
     */
    val textSecondary = p.textMuted
    val divider = p.textFaint.copy(alpha = 0.35f)
    val isDark = p.dark
    val overrides = Overrides
    val typography = Typography

    /** No colour overrides are set; the chips fall back to the theme. */
    object Overrides {
        val onAccent: Int? = null
        val scrim: Int? = null
    }

    /**
     * The styles are read once, when the object is first used. typo always returns the same
     * KitType, so they never change afterwards.
     */
    object Typography {
        val symbol = typo().label
        val button = typo().label
        val caption = typo().caption
    }
}

internal object ChipTheme {
    /**
     * Builds a new ChipColors from the current palette on every read. Outside AppTheme this gives
     * the light palette.
     */
    val colors: ChipColors @Composable get() = ChipColors(theme())
}

@Composable
internal fun appTypography() = MaterialTheme.typography

@Composable
internal fun currentFontScale(): Float = LocalDensity.current.fontScale

internal fun chipShape(): Shape = RoundedCornerShape(10.dp)

/**
 * A 150 ms tween with the default easing for chip colour changes.
 */
internal fun chipColorAnimation(): AnimationSpec<Color> = tween(150)

/** Keeps a chip's touch target at 48dp while it draws smaller. */
internal val ChipTouchTarget: Modifier = Modifier.minimumInteractiveComponentSize()

/** True while the chip row is wider than its space; the chips then fill their cells. */
internal val LocalChipRowOverflow = compositionLocalOf { false }

/** Dialog colours and corners, in the names DialogContent reads. */
internal class DialogTheme(p: Palette) {
    val isDark = p.dark
    val surface = p.surface
    val elevatedSurface = p.raised
    val surfaceVariant = p.sunken
    val onSurface = p.text
    val onSurfaceVariant = p.textMuted
    val accent = p.accent
    val divider = p.textFaint.copy(alpha = 0.35f)
    /**
     * Style and Shapes carry the palette's corners string and its radius in dp as given, so
     * DialogContent sees the same corner style that kitShape uses.
     */
    val style = Style(p.corners)
    val shapes = Shapes(p.radius)

    class Style(val cornerStyle: String)
    class Shapes(val cornerRadius: Float)
}

internal object ThemeState {
    @Composable
    fun current() = DialogTheme(theme())
}

/** Sets how much the dialog's window dims what is behind it. */
internal class WindowDimEffect(private val window: Window?, private val dim: Float) : () -> Unit {
    /**
     * A null window does nothing; otherwise dim is handed to the window unchanged.
     */
    override fun invoke() {
        window?.setDimAmount(dim)
    }
}

internal object DialogDimens {
    val screenPadding = Spacing.large
    val contentPadding = Spacing.large
    val smallPadding = Spacing.small
    val mediumPadding = Spacing.medium
    val textSpacing = Spacing.compact
}

internal object DialogModifiers {
    /**
     * An 8dp shadow in kitShape, so the dialog's shadow follows the theme's corner style.
     */
    val decoration: @Composable Modifier.() -> Modifier = { Modifier.shadow(8.dp, kitShape()) }
}

internal object DefaultShapes {
    @Composable
    fun rounded() = defaultShape()
}

internal object AppTypography {
    fun styles() = typo()
}

internal object DialogTextComponents {
    val DividerThickness = HairlineThickness

    @Composable
    fun DialogText(text: String, onClickAction: () -> Unit, isBold: Boolean, textColor: Color, modifier: Modifier) =
        ChipLabel(text, onClickAction, isBold, textColor, modifier)

    /**
     * A null modifier falls back to a plain Modifier.
     */
    @Composable
    fun DialogDivider(modifier: Modifier?) = Divider(modifier ?: Modifier)
}
