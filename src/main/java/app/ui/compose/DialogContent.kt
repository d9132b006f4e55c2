/*
 * Composes a dialog body: a column with a capped width and height, a header area that scrolls, and
 * a button area that stays below it. Calling the instance builds everything from its constructor
 * values. First it finds the window of the hosting dialog and hands it, with dimAmount, to a
 * WindowDimEffect that runs after composition. Then it picks a background colour from the theme
 * and a resolved surface level. Last, it lays out the headline, optional subheadline, optional
 * custom content, a divider and one or two buttons.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.compose.ui.draw.clip

/**
 * All inputs are read-only properties. maxHeight is read as dp, and a null dismissText selects the
 * single-button layout whatever stackButtons says.
 */
class DialogContent(
    val dimAmount: Float,
    val maxHeight: Float,
    val dismissText: String?,
    val confirmText: String,
    val onConfirm: () -> Unit,
    val contentColor: Color,
    val stackButtons: Boolean,
    val onDismiss: () -> Unit,
    val headline: String,
    val subheadline: String?,
    val customContent: (@Composable ColumnScope.() -> Unit)?
) {

    /**
     * When the view's parent is not a DialogWindowProvider, the safe cast gives null, and that
     * null window is passed on to WindowDimEffect unchanged.
     */
    @Composable
    operator fun invoke() {
        // The dialog's own window, if this content is hosted in one
        val window = (LocalView.current.parent as? DialogWindowProvider)?.window

        // Keyed on window and dimAmount, so recompositions reuse the same effect object until one
        // of those changes.
        val dimEffect = remember(window, dimAmount) {
            WindowDimEffect(window, dimAmount)
        }
        // SideEffect runs after every successful composition, so the dim setting is applied again
        // on each recomposition.
        SideEffect(dimEffect)

        val isDark = ThemeState.current().isDark
        // Background depends on the resolved surface level and the theme
        val backgroundColor = when (resolveSurfaceLevel(1, 0, 2)) {
            // Level 0 uses the plain surface in both themes.
            0 -> ThemeState.current().surface
            // Level 1 raises the dialog only in the dark theme; the light theme keeps the plain
            // surface.
            1 -> if (isDark) ThemeState.current().elevatedSurface else ThemeState.current().surface
            else -> if (isDark) {
                // Above level 1, the dark theme moves each colour channel of elevatedSurface 6.5%
                // of the way toward onSurface.
                lerp(ThemeState.current().elevatedSurface, ThemeState.current().onSurface, 0.065f)
            } else {
                // The light theme uses surfaceVariant at that level instead of blending.
                ThemeState.current().surfaceVariant
            }
        }

        // Screen padding comes before widthIn, so the 300.dp cap applies inside the padding. The
        // decoration sits before clip, so it is not cut by the corner shape, while the background
        // after clip is. The inner header column uses weight(1f, fill = false). When maxHeight is
        // reached, only the header shrinks and scrolls, and the divider and buttons keep their
        // size; short content takes only the height it needs.
        Column(
            modifier = Modifier
                .padding(horizontal = DialogDimens.screenPadding)
                .widthIn(max = 300.dp)
                .heightIn(max = maxHeight.dp)
                .composed(factory = DialogModifiers.decoration)
                .clip(
                    if (ThemeState.current().style.cornerStyle == "continuous") {
                        ContinuousShape(14, ThemeState.current().shapes.cornerRadius)
                    } else {
                        // Any cornerStyle other than "continuous" falls back to this shape.
                        DefaultShapes.rounded()
                    }
                )
                .background(backgroundColor, RectangleShape)
        ) {
            // Scrollable header: headline, optional subheadline and optional custom content
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = DialogDimens.contentPadding)
                    .padding(top = DialogDimens.contentPadding, bottom = DialogDimens.smallPadding),
                verticalArrangement = Arrangement.spacedBy(DialogDimens.textSpacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The heading semantics let accessibility services treat the headline as a
                // heading.
                Text(
                    text = headline,
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics { heading() },
                    color = ThemeState.current().onSurface,
                    textAlign = TextAlign.Center,
                    style = AppTypography.styles().title
                )

                // subheadline is a val of this class, so the null check smart-casts it for the
                // Text below.
                if (subheadline != null) {
                    Text(
                        text = subheadline,
                        modifier = Modifier.fillMaxWidth(),
                        color = ThemeState.current().onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = AppTypography.styles().body
                    )
                }

                // Custom content gets its own start-aligned column, so its children are not
                // centred like the texts above, and they are spaced by smallPadding rather than
                // textSpacing.
                if (customContent != null) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = DialogDimens.mediumPadding),
                        verticalArrangement = Arrangement.spacedBy(DialogDimens.smallPadding),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Called with the inner column's ColumnScope as receiver, so the caller's
                        // content can use column modifiers such as weight.
                        customContent()
                    }
                }
            }

            // Separates the scrolling header from the fixed buttons.
            DialogTextComponents.DialogDivider(null)

            // Buttons: single, stacked, or side by side
            when {
                // With no dismissText, only the confirm button is shown, across the full width.
                dismissText == null -> {
                    DialogTextComponents.DialogText(
                        text = confirmText,
                        onClickAction = onConfirm,
                        isBold = true,
                        textColor = contentColor,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                // The two buttons are stacked, with the confirm button on top. dismissText is known to
                // be non-null here because the branch above handles null.
                stackButtons -> {
                    // stackButtons is read only after the null check, so stacking never shows a
                    // dismiss button without text.
                    DialogTextComponents.DialogText(
                        text = confirmText,
                        onClickAction = onConfirm,
                        isBold = true,
                        textColor = contentColor,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Divider between the stacked confirm and dismiss buttons.
                    DialogTextComponents.DialogDivider(null)
                    DialogTextComponents.DialogText(
                        text = dismissText,
                        onClickAction = onDismiss,
                        isBold = false,
                        textColor = ThemeState.current().accent,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                else -> {
                    // IntrinsicSize.Min makes the row as tall as the taller button's minimum
                    // intrinsic height. With fillMaxHeight, both buttons and the separator then
                    // match it: a confirm label that wraps to two lines makes the dismiss side and
                    // the separator just as tall.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Min)
                    ) {
                        // Dismiss sits at the start. Each button has weight(1f), so the width left
                        // after the separator is split equally between them.
                        DialogTextComponents.DialogText(
                            text = dismissText,
                            onClickAction = onDismiss,
                            isBold = false,
                            textColor = ThemeState.current().accent,
                            modifier = Modifier.weight(1f).fillMaxHeight()
                        )
                        // Vertical separator between the two buttons
                        Spacer(
                            Modifier
                                .width(DialogTextComponents.DividerThickness)
                                .fillMaxHeight()
                                .background(ThemeState.current().divider, RectangleShape)
                        )
                        // Confirm sits at the end, bold, in contentColor, just as it does in the
                        // other two layouts.
                        DialogTextComponents.DialogText(
                            text = confirmText,
                            onClickAction = onConfirm,
                            isBold = true,
                            textColor = contentColor,
                            modifier = Modifier.weight(1f).fillMaxHeight()
                        )
                    }
                }
            }
        }
    }
}
