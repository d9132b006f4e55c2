/*
 * Shared Compose building blocks for template and work screens: a portrait video placeholder,
 * label and value rows, read-only chip rows, a storyboard timeline strip, status glyphs and kind
 * thumbnails. Colors, shapes and text styles are read from theme() and typo() on each draw, so
 * they follow the active theme. Thumb reads LocalLive and only loads images when it is true.
 * kindColor and kindIcon give each TemplateKind one palette color and one icon, which Thumb uses
 * for its background and fallback.
 */
package `fun`.harshit.keeltrends.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.compose.PlayIcon
import app.ui.compose.defaultShape
import app.ui.compose.AppIcon
import app.ui.compose.CheckIcon
import app.ui.compose.HorizontalScrollRow
import app.ui.compose.SectionHeader
import app.ui.compose.SelectableChip
import app.ui.compose.WarningIcon
import app.ui.compose.IconSet
import app.ui.compose.ContinuousShape
import app.ui.compose.Spacing
import app.ui.compose.theme
import app.ui.compose.typo
import `fun`.harshit.keeltrends.data.Images
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkKind
import `fun`.harshit.keeltrends.logic.WorkStatus
import `fun`.harshit.keeltrends.model.Durations
import `fun`.harshit.keeltrends.model.StoryBlock
import `fun`.harshit.keeltrends.model.StoryboardFallback
import `fun`.harshit.keeltrends.model.TemplateKind
import `fun`.harshit.keeltrends.model.TemplateSpec

// When false, thumbnails skip loading images and show the kind icon.
val LocalLive: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

/**
 * The box is fixed at a 9:16 portrait ratio, so the width the caller sets decides the height.
 * Corners are continuous only when the theme's corners value is "continuous", else the default
 * shape. The dark background blends raised 6.5% toward the text color.
 */
@Composable
fun VideoPlaceholder(modifier: Modifier = Modifier, label: String? = null) {
    val dark = theme().dark
    Box(
        modifier
            .aspectRatio(9f / 16f)
            .clip(if (theme().corners == "continuous") ContinuousShape(14, theme().radius) else defaultShape())
            .background(
                // Surface tone at level 2, clamped to the supported range
                when (2.coerceIn(0, 2)) {
                    0 -> theme().surface
                    1 -> if (dark) theme().raised else theme().surface
                    else -> if (dark) lerp(theme().raised, theme().text, 0.065f) else theme().sunken
                },
                RectangleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(Modifier.padding(Spacing.medium), Arrangement.spacedBy(Spacing.gap), Alignment.CenterHorizontally) {
            AppIcon(PlayIcon, null, tint = theme().textMuted, size = 40.dp)
            // The label is capped at four centered lines, so long text cannot outgrow the
            // placeholder.
            if (label != null) Text(label, color = theme().textMuted, textAlign = TextAlign.Center, maxLines = 4, style = typo().body)
        }
    }
}

/**
 * The label gets a fixed 112 dp column, so stacked Facts line their values up; the value takes the
 * remaining width and wraps.
 */
@Composable
fun Fact(label: String, value: String, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth(), Arrangement.SpaceBetween) {
        Text(label, Modifier.width(112.dp), color = theme().textMuted, style = typo().body)
        Text(value, Modifier.weight(1f), color = theme().text, style = typo().body)
    }
}

@Composable
fun FactChips(facts: List<String>, modifier: Modifier = Modifier) {
    HorizontalScrollRow(modifier) {
        // Chips are unselected, disabled and have a no-op click, so they act as read-only tags;
        // the row scrolls sideways when they overflow.
        facts.forEach { SelectableChip(it, false, {}, enabled = false) }
    }
}

@Composable
fun StoryboardStrip(spec: TemplateSpec, modifier: Modifier = Modifier) {
    val blocks = StoryboardFallback.blocks(spec)
    // With no blocks nothing is drawn, not even the time axis below.
    if (blocks.isEmpty()) return
    Column(modifier.fillMaxWidth(), Arrangement.spacedBy(Spacing.gap)) {
        // The strip is 72 dp tall and each cell's width follows its weight over the sum of all
        // weights, after the 2 dp gaps: weights 0.5, 0.3 and 0.2 give half, three tenths and one
        // fifth.
        Row(Modifier.fillMaxWidth().height((6 * 12).dp).clip(if (theme().corners == "continuous") ContinuousShape(14, theme().radius) else defaultShape()), Arrangement.spacedBy(2.dp)) {
            blocks.forEach { block ->
                BlockCell(block, Modifier.weight(block.weight).fillMaxSize())
            }
        }
        Row(Modifier.fillMaxWidth()) {
            // The start label takes all free space, which pushes the total duration to the right
            // edge.
            Text("0 s", Modifier.weight(1f), color = theme().textMuted, style = typo().caption)
            Text(Durations.short(spec.durationMs), color = theme().textMuted, style = typo().caption)
        }
    }
}

/**
 * The zero horizontal padding is applied after the caller's modifier.
 */
@Composable
fun BlockHeader(title: String, modifier: Modifier = Modifier) = SectionHeader(title, modifier.padding(horizontal = 0.dp))

@Composable
fun SectionGap() = Spacer(Modifier.height(Spacing.large))

@Composable
private fun BlockCell(block: StoryBlock, modifier: Modifier) {
    // The color index wraps over the palette, so index 7 with five colors picks color 2, drawn at
    // 30% alpha.
    Box(
        modifier
            .background(theme().palette[block.colorIndex % theme().palette.size].copy(alpha = 0.3f), RectangleShape)
            .padding(horizontal = Spacing.extraSmall, vertical = Spacing.extraSmall),
        Alignment.Center
    ) {
        // The test uses the raw weight, not the share of the total, so blocks under 0.12 stay
        // unlabeled.
        if (block.weight >= 0.12f) Text(block.label, color = theme().text, overflow = TextOverflow.Ellipsis, maxLines = 2, style = typo().caption)
    }
}

@Composable
fun WorkGlyph(item: WorkItem) {
    // Status is checked before kind: a failed or timed-out item shows a warning, a done one a
    // check, and only unfinished items fall back to the play or pending icon.
    val spec = if (item.status == WorkStatus.Failed || item.status == WorkStatus.TimedOut) WarningIcon to theme().error
    else if (item.status == WorkStatus.Done) CheckIcon to theme().success
    else if (item.kind == WorkKind.Render) PlayIcon to theme().accent
    else IconSet.pendingIcon.regularVector() to theme().accent
    AppIcon(spec.first, null, tint = spec.second)
}

@Composable
fun Thumb(kind: TemplateKind, modifier: Modifier = Modifier, remotePath: String? = null, filePath: String? = null, iconSize: Dp = 28.dp) {
    val live = LocalLive.current
    // Loading restarts whenever either path or the live flag changes. The value starts as null, so
    // the kind icon shows until an image arrives.
    val imageState by produceState<ImageBitmap?>(null, remotePath, filePath, live) {
        // A file path wins over a remote one, and a blank remote path counts as absent.
        value = if (!live) null else when {
            filePath != null -> Images.file(filePath)
            remotePath != null && !remotePath.isBlank() -> Images.remote(remotePath)
            else -> null
        }
    }
    Box(
        modifier.background(kindColor(kind).copy(alpha = 0.16f), RectangleShape),
        Alignment.Center
    ) {
        val image = imageState
        // Crop fills the box and keeps the image's aspect ratio, trimming any overflow.
        if (image != null) Image(image, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        else AppIcon(kindIcon(kind), null, tint = kindColor(kind), size = iconSize)
    }
}

/**
 * The ordinal wraps over the palette, so every kind always gets the same color, and kinds past the
 * palette size reuse earlier colors.
 */
@Composable
fun kindColor(kind: TemplateKind): Color = theme().palette[kind.ordinal % theme().palette.size]

/**
 * The when has no else branch, so adding a TemplateKind fails to compile until it gets an icon
 * here.
 */
fun kindIcon(kind: TemplateKind): ImageVector = when (kind) {
    TemplateKind.BeforeAfter -> IconSet.beforeAfter.regularVector()
    TemplateKind.Montage -> IconSet.montage.regularVector()
    TemplateKind.Collage -> IconSet.collage.regularVector()
    TemplateKind.Lipsync -> IconSet.lipsync.regularVector()
    TemplateKind.Text -> IconSet.text.regularVector()
    TemplateKind.Other -> IconSet.other.regularVector()
}

/**
 * The fraction is clamped, then truncated rather than rounded: 0.456 gives "45%", 1.3 gives "100%"
 * and -0.2 gives "0%".
 */
fun percent(f: Float): String = "${(f.coerceIn(0f, 1f) * 100).toInt()}%"
