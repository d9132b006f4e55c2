/*
 * Builds every icon the kit draws as a single-path ImageVector on a 24-unit grid: three with real
 * art and a set of placeholder glyphs made from a few simple shapes. The vector helper turns a
 * path string into a filled or outlined vector and stores a word as its name. Glyph keeps both
 * variants of one shape, IconSet names one Glyph per use, and AppIcon draws any of them at a size.
 * IconButton reads the vector's name, so art icons, whose name is empty, show alone, while glyphs
 * show their word beside them.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A 24x24 vector of one path, filled or drawn as a 2.5 wide outline. A placeholder gets its short
 * [word] as the vector's name; [IconButton] shows that word beside it.
 */
private fun vector(word: String, path: String, filled: Boolean = true): ImageVector =
    ImageVector.Builder(word, 24.dp, 24.dp, 24f, 24f).addPath(
        pathData = addPathNodes(path),
        fill = if (filled) SolidColor(Color.Black) else null,
        stroke = if (filled) null else SolidColor(Color.Black),
        strokeLineWidth = 2.5f,
    ).build()

// The three icons the app has art for.
val PlayIcon = vector("", "M8,6.82v10.36c0,0.79 0.87,1.27 1.54,0.84l8.14,-5.18c0.62,-0.39 0.62,-1.29 0,-1.69L9.54,5.98C8.87,5.55 8,6.03 8,6.82z")
/**
 * Like PlayIcon and WarningIcon, this has an empty name, so IconButton draws it without a word.
 */
val CheckIcon = vector("", "M9,16.17L5.53,12.7c-0.39,-0.39 -1.02,-0.39 -1.41,0c-0.39,0.39 -0.39,1.02 0,1.41l4.18,4.18c0.39,0.39 1.02,0.39 1.41,0L20.29,7.71c0.39,-0.39 0.39,-1.02 0,-1.41c-0.39,-0.39 -1.02,-0.39 -1.41,0L9,16.17z")
val WarningIcon = vector("", "M4.47,21h15.06c1.54,0 2.5,-1.67 1.73,-3L13.73,4.99c-0.77,-1.33 -2.69,-1.33 -3.46,0L2.74,18c-0.77,1.33 0.19,3 1.73,3zM12,14c-0.55,0 -1,-0.45 -1,-1v-2c0,-0.55 0.45,-1 1,-1s1,0.45 1,1v2c0,0.55 -0.45,1 -1,1zM13,18h-2v-2h2v2z")

// Placeholder shapes for icons without art.
private const val CIRCLE = "M4,12a8,8 0 1,0 16,0a8,8 0 1,0 -16,0z"
/**
 * Every shape is drawn in the same 24-unit viewport that vector sets, so all glyphs line up at one
 * size.
 */
private const val SQUARE = "M5,5h14v14h-14z"
private const val ROUNDED = "M9,4h6a5,5 0 0,1 5,5v6a5,5 0 0,1 -5,5h-6a5,5 0 0,1 -5,-5v-6a5,5 0 0,1 5,-5z"
private const val TRIANGLE = "M12,4L20.5,19.5H3.5z"
private const val DIAMOND = "M12,3L21,12L12,21L3,12z"
private const val BAR = "M4,10h16v4h-16z"
private const val PLUS = "M10,4h4v6h6v4h-6v6h-4v-6h-6v-4h6z"
/**
 * Several subpaths in one string, as in DOTS, are filled or stroked together as one vector.
 */
private const val TWO_BARS = "M6,5h4v14h-4zM14,5h4v14h-4z"
private const val DOTS = "M3,12a2.5,2.5 0 1,0 5,0a2.5,2.5 0 1,0 -5,0zM9.5,12a2.5,2.5 0 1,0 5,0a2.5,2.5 0 1,0 -5,0zM16,12a2.5,2.5 0 1,0 5,0a2.5,2.5 0 1,0 -5,0z"

/** An icon without art: one simple shape, solid when filled and outlined when regular. */
class Glyph internal constructor(word: String, shape: String) {
    /**
     * Both vectors are built once, when the Glyph is made, and the getters return those same
     * instances on every call, so nothing is rebuilt per composition.
     */
    private val regular = vector(word, shape, filled = false)
    private val filled = vector(word, shape)
    fun regularVector(): ImageVector = regular
    fun filledVector(): ImageVector = filled
}

/** Every placeholder icon; a regular heart is a ring and a filled one a disc. */
object IconSet {
    /**
     * Shapes repeat across entries, so several glyphs look alike and are told apart only by their
     * word. These vals are created when IconSet is first accessed.
     */
    val beforeAfter = Glyph("Before and after", SQUARE)
    val montage = Glyph("Montage", TRIANGLE)
    val collage = Glyph("Collage", DIAMOND)
    val lipsync = Glyph("Lip sync", CIRCLE)
    val text = Glyph("Text", BAR)
    val other = Glyph("Other", ROUNDED)
    val pendingIcon = Glyph("Waiting", ROUNDED)
    val working = Glyph("Working", CIRCLE)
    val gone = Glyph("Gone", SQUARE)
    val cancelled = Glyph("Cancelled", BAR)
    /**
     * The heart shares CIRCLE with lipsync and working, so only the word Favourite sets it apart.
     */
    val heart = Glyph("Favourite", CIRCLE)
    val edit = Glyph("Rename", DIAMOND)
    val archive = Glyph("Archive", SQUARE)
    val more = Glyph("More", DOTS)
    val photo = Glyph("Photo", ROUNDED)
    val add = Glyph("Add", PLUS)
    val remove = Glyph("Remove", BAR)
    val templates = Glyph("Templates", ROUNDED)
    val filter = Glyph("Filter", TRIANGLE)
    val server = Glyph("Server", SQUARE)
    val pause = Glyph("Pause", TWO_BARS)
}

/**
 * Every caller here passes a null contentDescription, which leaves the icon out of accessibility
 * as decoration.
 */
@Composable
fun AppIcon(
    icon: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    size: Dp = 24.dp,
) = Icon(icon, contentDescription, modifier.size(size), tint)

/**
 * An icon button on a light pill, so it reads over images too. A placeholder icon also shows its
 * word, so the button says what it does without art; [label] is what accessibility reads.
 */
@Composable
fun IconButton(
    onClick: () -> Unit,
    label: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    tint: Color = theme().text,
) {
    // The outer padding sits outside the clip, background and click area, so the pill and the area
    // that takes presses are inset by Spacing.extraSmall within the 48dp minimum height. The
    // semantics give the whole pill label as its description.
    Row(
        modifier
            .heightIn(min = Sizes.minTouch)
            .padding(Spacing.extraSmall)
            .clip(CircleShape)
            .background(theme().surface.copy(alpha = 0.9f))
            .clickable(role = Role.Button, onClick = onClick)
            .semantics { contentDescription = label }
            .padding(horizontal = Spacing.small, vertical = Spacing.gap),
        horizontalArrangement = Arrangement.spacedBy(Spacing.extraSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon gets no description of its own, because the pill already carries label.
        AppIcon(icon, null, tint = tint, size = 18.dp)
        // The word takes the same tint as the icon, so the two always share one colour.
        if (icon.name.isNotEmpty()) Text(icon.name, color = tint, style = typo().caption)
    }
}
