/*
 * Defines the app's look: two fixed palettes, one text scale, spacing steps, window size classes
 * and card shapes. AppTheme picks the light or dark palette from the system setting, maps it onto
 * a material3 colour scheme, sets the bar icon colours and provides the palette, which theme()
 * then reads anywhere below. AppSurface sits inside AppTheme: it paints the background, owns the
 * screen's Banners and places their host above the content. kitShape turns the palette's corner
 * style and radius into either ContinuousShape or plain rounded corners.
 */
package app.ui.compose

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat

/**
 * The app's colour roles. Every text role reads at 4.5:1 or more on background, surface, raised,
 * sunken and the 12% tints that notices use, in both variants.
 */
@Immutable
data class Palette(
    val dark: Boolean,
    val background: Color,
    val surface: Color,
    val raised: Color,
    val sunken: Color,
    val text: Color,
    val textMuted: Color,
    val textFaint: Color,
    val accent: Color,
    val onAccent: Color,
    val secondary: Color,
    val success: Color,
    val warning: Color,
    val error: Color,
    val favourite: Color,
    /** Kind colours, indexed by TemplateKind.ordinal and StoryBlock.colorIndex. */
    val palette: List<Color>,
    /** "continuous" gives cards [ContinuousShape] corners, anything else plain rounded ones. */
    val corners: String = "continuous",
    /** Corner radius of cards and frames, in dp. */
    val radius: Float = 14f,
)

/**
 * Both palettes list six kind colours, so an index into palette must stay within 0..5, or get
 * throws.
 */
private val LightPalette = Palette(
    dark = false,
    background = Color(0xFFF5F4F1), surface = Color.White, raised = Color.White, sunken = Color(0xFFEAE8E3),
    text = Color(0xFF1B1B1F), textMuted = Color(0xFF54555D), textFaint = Color(0xFF64656D),
    accent = Color(0xFF3548C8), onAccent = Color.White, secondary = Color(0xFF7B3BA8),
    success = Color(0xFF1D7434), warning = Color(0xFF8A5300), error = Color(0xFFB3261E), favourite = Color(0xFFB8175A),
    palette = listOf(0xFFC2410C, 0xFF0F766E, 0xFF7C3AED, 0xFFBE185D, 0xFF1D4ED8, 0xFF4D7C0F).map(::Color),
)

private val DarkPalette = Palette(
    dark = true,
    background = Color(0xFF111214), surface = Color(0xFF1B1C20), raised = Color(0xFF25262B), sunken = Color(0xFF2D2E34),
    text = Color(0xFFECECF1), textMuted = Color(0xFFB3B4BD), textFaint = Color(0xFF9D9EA8),
    accent = Color(0xFFA3B0FF), onAccent = Color(0xFF10164A), secondary = Color(0xFFD8B0FF),
    success = Color(0xFF74D38E), warning = Color(0xFFF2C46B), error = Color(0xFFFF9C92), favourite = Color(0xFFFF86B0),
    palette = listOf(0xFFFDBA74, 0xFF5EEAD4, 0xFFC4B5FD, 0xFFF9A8D4, 0xFF93C5FD, 0xFFBEF264).map(::Color),
)

/**
 * Static, so a new palette recomposes everything under the provider. Read outside AppTheme, it
 * gives LightPalette.
 */
private val LocalPalette = staticCompositionLocalOf { LightPalette }

/** The colour scheme [AppTheme] provides: light or dark after the system setting. */
@Composable
fun theme(): Palette = LocalPalette.current

/** Text styles; sizes are in sp, so they follow the user's font scale. */
@Immutable
class Type(
    val title: TextStyle,
    val lead: TextStyle,
    val body: TextStyle,
    val label: TextStyle,
    val caption: TextStyle,
    /** The small aspect tag ("9:16") on an empty slot frame. */
    val aspect: TextStyle,
)

/**
 * One fixed instance for both palettes; typo needs no composition and always returns it.
 */
private val KitType = Type(
    title = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold),
    lead = TextStyle(fontSize = 16.sp, lineHeight = 22.sp),
    body = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    label = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium),
    caption = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
    aspect = TextStyle(fontSize = 11.sp, lineHeight = 14.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.5.sp),
)

fun typo(): Type = KitType

object Spacing {
    val extraSmall = 4.dp
    val gap = 6.dp
    val small = 8.dp
    val compact = 12.dp
    val medium = 16.dp
    val large = 24.dp
    val extraLarge = 32.dp
}

enum class SizeClass { Compact, Medium, Expanded }

/**
 * Reads the screen width in dp from the current configuration, so the size class is recomputed
 * when the configuration changes, such as on rotation.
 */
@Composable
fun currentWindowSize(): WidthSizeInfo = WidthSizeInfo(LocalConfiguration.current.screenWidthDp)

/** The screen's side margin: 16dp on phones, 24dp from 480dp wide, 32dp from 720dp. */
@Composable
fun horizontalPadding(): Dp = when (currentWindowSize().sizeClass) {
    SizeClass.Compact -> Spacing.medium
    SizeClass.Medium -> Spacing.large
    SizeClass.Expanded -> Spacing.extraLarge
}

/** Clamps a surface level (0 surface, 1 raised, 2 sunken) into [min]..[max]. */
fun resolveSurfaceLevel(level: Int, min: Int, max: Int): Int = level.coerceIn(min, max)

/**
 * Rounded corners whose curve eases into the straight edges instead of meeting them at a joint:
 * each corner starts 1.6 radii along its edges. Bit 8 of [corners] rounds the bottom pair too;
 * the top pair is always rounded.
 */
data class ContinuousShape(val corners: Int, val radius: Float) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // reach is the radius in pixels times 1.6, capped at half the shorter side. For example,
        // radius 14 at density 2 gives 28 px and so a reach of 44.8, but on a card 60 px tall it
        // is capped at 30.
        val reach = minOf(with(density) { radius.dp.toPx() } * 1.6f, size.minDimension / 2)
        // A zero or negative radius gives a plain rectangle instead of a path with no curves.
        if (reach <= 0f) return Outline.Rectangle(size.toRect())
        // kitShape passes 14, binary 1110, and 14 and 8 is 8, so the bottom corners are rounded. A
        // value without bit 8, such as 6, leaves them square.
        val low = if (corners and 8 != 0) reach else 0f
        val w = size.width
        val h = size.height
        // Control points a quarter of the reach from the corner keep the curve close to it.
        val k = reach / 4
        // The path runs clockwise from the end of the top-left curve: top edge, top-right curve,
        // right edge, bottom-right, bottom edge, bottom-left, left edge, then back through the
        // top-left curve. When low is 0, the bottom corner curves are skipped and the edges meet
        // at square corners.
        val path = Path().apply {
            moveTo(reach, 0f)
            lineTo(w - reach, 0f)
            cubicTo(w - k, 0f, w, k, w, reach)
            lineTo(w, h - low)
            if (low > 0f) cubicTo(w, h - k, w - k, h, w - low, h)
            lineTo(low, h)
            if (low > 0f) cubicTo(k, h, 0f, h - k, 0f, h - low)
            lineTo(0f, reach)
            cubicTo(0f, k, k, 0f, reach, 0f)
            close()
        }
        return Outline.Generic(path)
    }
}

/** Plain rounded corners at the theme's radius, for when the corner style is not continuous. */
@Composable
fun defaultShape(): Shape = RoundedCornerShape(theme().radius.dp)

/** The card shape after the theme's corner style. */
@Composable
internal fun kitShape(): Shape =
    if (theme().corners == "continuous") ContinuousShape(14, theme().radius) else defaultShape()

/**
 * The app theme: light or dark colours after the system setting, also handed to material3, and
 * status and navigation bar icons that stay readable on them.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Read on every composition, so switching the system between light and dark swaps the palette.
    val p = if (isSystemInDarkTheme()) DarkPalette else LightPalette
    val view = LocalView.current
    // The cast gives null when the view's context is not itself an Activity; the bar icons are
    // then left as they are.
    val activity = view.context as? Activity
    if (activity != null) {
        // SideEffect runs after each committed composition, so the bar icons follow the palette
        // without a key. A light palette sets the light-bar appearance, which draws dark icons,
        // and a dark palette does the reverse.
        SideEffect {
            WindowCompat.getInsetsController(activity.window, view).apply {
                isAppearanceLightStatusBars = !p.dark
                isAppearanceLightNavigationBars = !p.dark
            }
        }
    }
    // Starts from material3's default scheme for the variant and overrides the roles the kit uses,
    // so material components such as Button, Switch and ModalBottomSheet draw in palette colours.
    // Roles not listed keep the material defaults.
    val scheme = (if (p.dark) darkColorScheme() else lightColorScheme()).copy(
        primary = p.accent, onPrimary = p.onAccent, secondary = p.secondary,
        background = p.background, onBackground = p.text, surface = p.surface, onSurface = p.text,
        surfaceVariant = p.sunken, onSurfaceVariant = p.textMuted, outline = p.textFaint, error = p.error,
        surfaceContainerLow = p.surface, surfaceContainer = p.raised, surfaceContainerHigh = p.raised,
        secondaryContainer = p.sunken, surfaceContainerHighest = p.sunken,
    )
    MaterialTheme(colorScheme = scheme) {
        CompositionLocalProvider(LocalPalette provides p, content = content)
    }
}

/**
 * The screen's surface: fills it with the background colour, provides [LocalBanners] and shows
 * the banners at the bottom centre, above the content.
 */
@Composable
fun AppSurface(content: @Composable () -> Unit) {
    // remember keeps one Banners for as long as AppSurface stays in composition. DisposableEffect
    // closes its scope when AppSurface leaves, cancelling any message still showing.
    val banners = remember { Banners() }
    DisposableEffect(banners) { onDispose(banners::close) }
    // theme() here reads the palette AppTheme provided, so AppSurface must sit inside AppTheme to
    // get dark colours. Setting LocalContentColor to text gives AppIcon a readable default tint.
    CompositionLocalProvider(LocalBanners provides banners, LocalContentColor provides theme().text) {
        Box(Modifier.fillMaxSize().background(theme().background)) {
            // Drawn after content in the same Box, so the banner sits on top of it.
            content()
            BannerHost(banners, Modifier.align(Alignment.BottomCenter))
        }
    }
}
