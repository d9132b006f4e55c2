/*
 * Builds a set of Compose chip widgets from shared theme values in ChipTheme, Spacing and Sizes.
 * Chip and SelectableChip pick their background and content colors from the variant, enabled and
 * selected flags. Both send clicks through pressable and allow two wrapping lines once the font
 * scale exceeds 1.3. HorizontalScrollRow lays out its children in one line and scrolls them by a
 * clamped offset held in remembered state. It also publishes whether its children overflow through
 * LocalChipRowOverflow, which SelectableChip reads. ChipSheet shows a dialog over a black scrim
 * and builds its buttons from ChipLabel and Divider, either stacked or side by side.
 */
package app.ui.compose

import android.view.HapticFeedbackConstants
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlin.math.roundToInt

/**
 * Compose chip component library.
 *
 * Provides reusable chip UI elements:
 * - ChipLabel (clickable label text)
 * - Chip (button chip)
 * - SelectableChip (toggleable chip)
 * - HorizontalScrollRow (horizontal scroller)
 * - ChipSheet (dialog with title, message and buttons)
 * - Divider (hairline divider)
 */

/**
 * Thickness of the hairline divider.
 */
val HairlineThickness = 0.5.dp

/**
 * Chip label text, used as a clickable text button.
 */
@Composable
fun ChipLabel(
    text: String,
    onClick: () -> Unit,
    bold: Boolean,
    color: Color,
    modifier: Modifier,
) {
    // The same interaction source goes to clickable and to the composed modifier below, so the
    // press state that dims the label is the one clickable reports; because indication is null,
    // this dimming is the only press feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .heightIn(min = Sizes.minTouch)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            )
            .composed {
                // composed opens a composition scope inside the modifier chain so the pressed
                // state can be collected there; while pressed, the whole box, text included, draws
                // at 0.6 alpha, otherwise at full opacity.
                val pressed by interactionSource.collectIsPressedAsState()
                Modifier.alpha(if (pressed) 0.6f else 1f)
            }
            .padding(horizontal = Spacing.small, vertical = Spacing.extraSmall)
    ) {
        // A null fontWeight keeps the weight from labelLarge when bold is false.
        Text(
            text = text,
            color = color,
            fontWeight = if (bold) FontWeight.SemiBold else null,
            textAlign = TextAlign.Center,
            style = appTypography().labelLarge,
        )
    }
}

/**
 * Button chip component.
 * Provides standardized chips per variant with proper hit targets.
 */
@Composable
fun Chip(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    variant: ChipVariant,
    leadingText: String?,
    enabled: Boolean,
    tag: String?,
    icon: ImageVector?,
) {
    val view = LocalView.current
    val shape = chipShape()

    // Background and content colors of each variant
    val variantColors = when (variant) {
        // The Primary content color prefers the onAccent override, a raw value wrapped in Color,
        // and falls back to the theme's onAccent when the override is null.
        ChipVariant.Primary -> Pair(
            ChipTheme.colors.accent,
            ChipTheme.colors.overrides.onAccent?.let { Color(it) } ?: ChipTheme.colors.onAccent,
        )
        ChipVariant.Secondary -> Pair(ChipTheme.colors.accent.copy(alpha = 0.14f), ChipTheme.colors.accent)
        ChipVariant.Ghost -> Pair(Color.Transparent, ChipTheme.colors.accent)
        ChipVariant.Destructive -> Pair(ChipTheme.colors.danger.copy(alpha = 0.14f), ChipTheme.colors.danger)
    }
    // A disabled chip ignores the variant pair: Ghost stays transparent so it never gains a fill,
    // every other variant turns muted, and the text takes textDisabled in all cases.
    val background = if (!enabled) {
        if (variant == ChipVariant.Ghost) Color.Transparent else ChipTheme.colors.muted
    } else {
        variantColors.first
    }
    val textColor = if (!enabled) ChipTheme.colors.textDisabled else variantColors.second

    // Primary chips give haptic feedback on click
    val click = if (variant == ChipVariant.Primary) {
        // Keyed on view and onClick, so the wrapper is rebuilt when the caller passes a new
        // callback rather than keeping a stale one; for other variants onClick is used unchanged.
        remember(view, onClick) {
            {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                onClick()
            }
        }
    } else {
        onClick
    }

    // The test is strict, so a font scale of exactly 1.3 keeps one line and 1.31 allows two;
    // softWrap below turns on only together with the second line, so single-line labels ellipsize
    // instead of wrapping.
    val maxLines = if (currentFontScale() > 1.3f) 2 else 1

    // The layout step measures with the incoming constraints and places the child at the origin at
    // its own size. Primary chips then get a 44 dp minimum height and the rest 40 dp, and Ghost
    // uses the narrower compact horizontal padding.
    Row(
        modifier = modifier
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            }
            .heightIn(min = if (variant == ChipVariant.Primary) 44.dp else 40.dp)
            .pressable(click, shape, null, enabled, Role.Button)
            .background(background)
            .let { if (tag != null) it.semantics { testTag = tag } else it }
            .padding(
                horizontal = if (variant == ChipVariant.Ghost) Spacing.compact else Spacing.medium,
                vertical = Spacing.extraSmall,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Leading icon, or leading text when there is no icon
        if (icon != null) {
            // The icon is tinted with the text color, so it greys out with the label when
            // disabled; leadingText takes its color from the symbol style instead and does not
            // change with enabled.
            AppIcon(icon, null, Modifier.padding(end = Spacing.extraSmall), textColor, Sizes.icon)
        } else if (leadingText != null) {
            Text(
                text = leadingText,
                modifier = Modifier.padding(end = Spacing.extraSmall),
                style = ChipTheme.colors.typography.symbol,
            )
        }

        // Label
        Text(
            text = text,
            color = textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = maxLines > 1,
            maxLines = maxLines,
            style = ChipTheme.colors.typography.button,
        )
    }
}

/**
 * Filter chip (toggleable), used for multi-select filters.
 */
@Composable
fun SelectableChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    dotColor: Color? = null,
    enabled: Boolean = true,
    tag: String? = null,
) {
    val view = LocalView.current
    // True when an enclosing HorizontalScrollRow found its children wider than itself on its last
    // measure; it adds fillMaxWidth to the chip and centers the row's content.
    val fill = LocalChipRowOverflow.current
    // The fill animates between accent and muted when selection changes and does not depend on
    // enabled, so a disabled selected chip keeps the accent fill while only its content turns
    // textDisabled.
    val background by animateColorAsState(
        if (selected) ChipTheme.colors.accent else ChipTheme.colors.muted,
        chipColorAnimation(),
        label = "ds-cl-chip",
    )
    // Disabled is checked first, so it wins over selected.
    val contentColor = if (!enabled) {
        ChipTheme.colors.textDisabled
    } else if (selected) {
        ChipTheme.colors.overrides.onAccent?.let { Color(it) } ?: ChipTheme.colors.onAccent
    } else {
        ChipTheme.colors.textSecondary
    }
    val maxLines = if (currentFontScale() > 1.3f) 2 else 1

    // ChipTouchTarget is applied to the outer box around the visible chip, so the touch area is
    // set apart from the drawn chip, whose 32 dp minimum height comes from the inner row.
    Box(
        modifier = modifier
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            }
            .then(ChipTouchTarget)
    ) {
        var chipModifier = Modifier.heightIn(min = 32.dp)
        if (fill) {
            chipModifier = chipModifier.fillMaxWidth()
        }
        // Unlike Chip, every SelectableChip gives haptic feedback on click; the wrapper is keyed
        // on view and onClick as in Chip.
        val click = remember(view, onClick) {
            {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                onClick()
            }
        }

        // Role.RadioButton on pressable plus the selected flag in semantics expose the toggle
        // state to accessibility services; testTag is set only when tag is non-null, while
        // selected is always written.
        Row(
            modifier = chipModifier
                .pressable(click, chipShape(), null, enabled, Role.RadioButton)
                .background(background)
                .semantics {
                    if (tag != null) {
                        testTag = tag
                    }
                    this.selected = selected
                }
                .padding(horizontal = Spacing.small, vertical = 6.dp),
            horizontalArrangement = if (fill) {
                Arrangement.spacedBy(Spacing.gap, Alignment.CenterHorizontally)
            } else {
                Arrangement.spacedBy(Spacing.gap)
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Color dot
            if (dotColor != null) {
                Box(
                    modifier = Modifier
                        .size(Sizes.dot)
                        .background(dotColor, CircleShape)
                )
            }

            // Leading label
            if (label != null) {
                Text(text = label, style = ChipTheme.colors.typography.caption)
            }

            // Selection checkmark when nothing else leads the text
            if (selected && label == null && dotColor == null) {
                // The checkmark appears only when selected and neither a dot nor a label precedes
                // the text, so the chip never shows two leading markers; its size is Sizes.icon
                // minus Spacing.gap.
                AppIcon(CheckIcon, null, tint = contentColor, size = Sizes.icon - Spacing.gap)
            }

            Text(
                text = text,
                color = contentColor,
                fontWeight = if (selected) FontWeight.SemiBold else null,
                overflow = TextOverflow.Ellipsis,
                softWrap = maxLines > 1,
                maxLines = maxLines,
                style = appTypography().labelMedium,
            )
        }
    }
}

/**
 * Horizontally scrollable row of chips.
 */
@Composable
fun HorizontalScrollRow(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // scrollOffset is always between -maxScroll and 0: at 0 the first child sits at the left edge,
    // and at -maxScroll the end of the last child meets the right edge.
    val spacing = Spacing.extraSmall
    val overflowing = remember { mutableStateOf(false) }
    val scrollOffset = remember { mutableFloatStateOf(0f) }
    val maxScroll = remember { mutableFloatStateOf(0f) }
    // Returns only the part of the delta actually applied. Example: offset -10, maxScroll 66,
    // delta -100 gives target -66, so -56 is consumed and the rest is reported as unused.
    val consumeDelta = remember {
        { delta: Float ->
            val target = (scrollOffset.floatValue + delta).coerceIn(-maxScroll.floatValue, 0f)
            val consumed = target - scrollOffset.floatValue
            scrollOffset.floatValue = target
            consumed
        }
    }
    val scrollState = rememberScrollableState(consumeDelta)

    // The content lambda reads overflowing.value, so when a measure pass flips it, the children
    // recompose with the new value and are measured again.
    Layout(
        content = {
            CompositionLocalProvider(LocalChipRowOverflow provides overflowing.value) {
                content()
            }
        },
        modifier = modifier
            .semantics { isTraversalGroup = true }
            .clipToBounds()
            .scrollable(scrollState, Orientation.Horizontal),
        measurePolicy = remember(spacing) {
            MeasurePolicy { measurables, constraints ->
                val spacingPx = spacing.roundToPx()
                val placeables = measurables.map {
                    // Children get unbounded width and no minimum, so each takes its natural width
                    // whatever the row's width; height constraints pass through unchanged.
                    it.measure(constraints.copy(minWidth = 0, maxWidth = Constraints.Infinity))
                }
                // Example: widths 100, 120 and 80 px with 8 px spacing give 300 + 2 × 8 = 316; an
                // empty row gives 0 because the gap count is floored at zero.
                val contentWidth = placeables.sumOf { it.width } +
                    spacingPx * (placeables.size - 1).coerceAtLeast(0)
                // With a bounded width the row always takes the full maximum width, even when the
                // content is narrower; otherwise it takes the content width. Height is that of the
                // tallest child, or 0 with no children.
                val width = if (constraints.hasBoundedWidth) constraints.maxWidth else contentWidth
                val height = placeables.maxOfOrNull { it.height } ?: 0
                // Continuing the example in a 250 px row, maxScroll becomes 66 and overflowing
                // becomes true; content that fits gives maxScroll 0 and overflowing false.
                maxScroll.floatValue = (contentWidth - width).coerceAtLeast(0).toFloat()
                overflowing.value = contentWidth > width
                // Re-clamping keeps the offset valid after a resize: a stored -66 becomes 0 once
                // the content fits and maxScroll drops to 0.
                scrollOffset.floatValue = scrollOffset.floatValue.coerceIn(-maxScroll.floatValue, 0f)
                layout(width, height) {
                    // Children start at the rounded offset and advance by width plus spacing;
                    // placeRelative mirrors these positions in right-to-left layouts.
                    var x = scrollOffset.floatValue.roundToInt()
                    placeables.forEach {
                        it.placeRelative(x, 0)
                        x += it.width + spacingPx
                    }
                }
            }
        },
    )
}

/**
 * Dialog with a title, optional message, custom content and action buttons.
 * Buttons are stacked when their text is long or the font is scaled up.
 */
@Composable
fun ChipSheet(
    title: String,
    onDismissRequest: () -> Unit,
    confirmText: String,
    onConfirm: () -> Unit,
    dismissText: String?,
    message: String?,
    destructive: Boolean,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Stacking needs a dismiss button and either a font scale above 1.3 or a button text longer
    // than 14 characters. "Cancel" and "Delete" at scale 1.0 sit side by side; a 15-character
    // dismiss text stacks them.
    val fontScale = currentFontScale()
    val stackButtons = dismissText != null &&
        (fontScale > 1.3f || maxOf(confirmText.length, dismissText.length) > 14)
    val configuration = LocalConfiguration.current
    // Caps the panel at 80% of the screen height in dp, e.g. 800 dp gives 640 dp.
    val maxHeight = configuration.screenHeightDp * 0.8f
    // Only the alpha of the scrim override is used, and the scrim color is always black; with no
    // override the alpha is 0.6 in dark themes and 0.4 in light ones.
    val scrimAlpha = ChipTheme.colors.overrides.scrim?.let { Color(it).alpha }
        ?: if (ChipTheme.colors.isDark) 0.6f else 0.4f
    // destructive recolors only the confirm button; the dismiss button always uses accent.
    val accent = if (destructive) ChipTheme.colors.danger else ChipTheme.colors.accent

    // usePlatformDefaultWidth = false lets the box fill the whole dialog window, so the scrim
    // covers it and the panel is centered with medium padding on each side.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = scrimAlpha)),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = Spacing.medium)
                    .heightIn(max = maxHeight.dp)
                    .background(ChipTheme.colors.muted, chipShape()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(Spacing.medium),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )

                if (message != null) {
                    Text(
                        text = message,
                        modifier = Modifier.padding(horizontal = Spacing.medium),
                        color = ChipTheme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                    )
                }

                // Caller content runs in the panel's Column scope, between the message and the
                // divider above the buttons.
                content()

                Divider()

                // Three layouts: a single full-width confirm when there is no dismiss text,
                // confirm above dismiss split by a divider when stacking, or one row with dismiss
                // on the left and confirm on the right, each given equal weight.
                if (dismissText == null) {
                    ChipLabel(confirmText, onConfirm, true, accent, Modifier.fillMaxWidth())
                } else if (stackButtons) {
                    ChipLabel(confirmText, onConfirm, true, accent, Modifier.fillMaxWidth())
                    Divider()
                    ChipLabel(dismissText, onDismissRequest, false, ChipTheme.colors.accent, Modifier.fillMaxWidth())
                } else {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        ChipLabel(dismissText, onDismissRequest, false, ChipTheme.colors.accent, Modifier.weight(1f))
                        ChipLabel(confirmText, onConfirm, true, accent, Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Divider component.
 */
@Composable
fun Divider(
    modifier: Modifier = Modifier,
) {
    // Any modifier passed in is applied first, then full width, HairlineThickness height and the
    // theme divider color.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(HairlineThickness)
            .background(ChipTheme.colors.divider)
    )
}

@Preview(name = "Chip Variants")
@Composable
fun Previews() {
    throw NullPointerException()
}
