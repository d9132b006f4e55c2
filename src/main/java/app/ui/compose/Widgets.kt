/*
 * Provides the kit's building blocks for screens: buttons, notices, error, empty and loading
 * messages, cards and sections, list rows, fields, dialogs, sheets, a top-bar scaffold, choice
 * controls, menus and a tab bar. Each reads colours from theme(), text styles from typo() and side
 * margins from horizontalPadding(), so they follow the palette AppTheme provides and the window's
 * width. Larger pieces are built from smaller ones here. Notice backs QueuedBanner and the
 * banners, and Card backs Section, ErrorMessage and boxed Loading. ActionButton, LinkButton and
 * IconButton supply the actions, and ConfirmDialog hands its layout to DialogContent inside a
 * platform Dialog.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import `fun`.harshit.keeltrends.logic.TimeText
import androidx.compose.material3.Slider as MaterialSlider

/** Primary is the main action, Tonal a second one, Ghost a quiet one (text only). */
enum class ButtonStyle { Primary, Tonal, Ghost }

@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Primary,
    enabled: Boolean = true,
) {
    val p = theme()
    // Tonal blends 12% accent over surface with compositeOver, giving an opaque tint that looks
    // the same over any background. Ghost is transparent and shows whatever is behind it.
    val fill = when (style) {
        ButtonStyle.Primary -> p.accent
        ButtonStyle.Tonal -> p.accent.copy(alpha = 0.12f).compositeOver(p.surface)
        ButtonStyle.Ghost -> Color.Transparent
    }
    // Disabled buttons keep a sunken fill, except Ghost, which stays transparent, and all disabled
    // text turns textMuted. heightIn keeps the 48dp minimum whatever the caller's modifier sets.
    Button(
        onClick, modifier.heightIn(min = Sizes.minTouch), enabled,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = fill,
            contentColor = if (style == ButtonStyle.Primary) p.onAccent else p.accent,
            disabledContainerColor = if (style == ButtonStyle.Ghost) Color.Transparent else p.sunken,
            disabledContentColor = p.textMuted,
        ),
    ) { Text(text, style = typo().label, textAlign = TextAlign.Center) }
}

/** A small text-only action, such as Paste inside a field or Cancel beside a progress line. */
@Composable
fun LinkButton(text: String, onClick: () -> Unit) =
    TextButton(onClick) { Text(text, color = theme().accent, style = typo().label) }

/** The colour that stands for a tone. */
@Composable
internal fun toneColor(tone: SnackbarKind): Color = when (tone) {
    SnackbarKind.Info -> theme().accent
    SnackbarKind.Success -> theme().success
    SnackbarKind.Warning -> theme().warning
    SnackbarKind.Error -> theme().error
}

/** A tinted box with a tone icon, the text and an optional action. */
@Composable
fun Notice(
    text: String,
    modifier: Modifier = Modifier,
    tone: SnackbarKind = SnackbarKind.Info,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    val color = toneColor(tone)
    val shape = RoundedCornerShape(12.dp)
    // The fill is the tone at 12% over surface and the border is the tone at 50%. Clip comes
    // before background, so the fill follows the rounded shape.
    Row(
        modifier.fillMaxWidth().clip(shape).background(color.copy(alpha = 0.12f).compositeOver(theme().surface))
            .border(1.dp, color.copy(alpha = 0.5f), shape).padding(horizontal = Spacing.compact, vertical = Spacing.small),
        horizontalArrangement = Arrangement.spacedBy(Spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Info draws the outline of the working glyph and Success draws the check. Warning and
        // Error share the warning triangle and differ only in colour.
        val icon = when (tone) {
            SnackbarKind.Info -> IconSet.working.regularVector()
            SnackbarKind.Success -> CheckIcon
            else -> WarningIcon
        }
        AppIcon(icon, null, tint = color, size = Sizes.icon)
        Text(text, Modifier.weight(1f), color = theme().text, style = typo().body)
        // The action shows only when both its label and its callback are given. The text's weight
        // keeps the action at the row's end.
        if (actionLabel != null && onAction != null) LinkButton(actionLabel, onAction)
    }
}

/** A card saying what failed, with Try again when [onRetry] is given. */
@Composable
fun ErrorMessage(
    text: String,
    modifier: Modifier = Modifier,
    title: String = "Something went wrong",
    onRetry: (() -> Unit)? = null,
) {
    // Card already pads its content; horizontalPadding here adds the screen margin outside the
    // card.
    Card(modifier.padding(horizontal = horizontalPadding())) {
        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.small), verticalAlignment = Alignment.CenterVertically) {
            AppIcon(WarningIcon, null, tint = theme().error)
            Text(title, color = theme().text, style = typo().title)
        }
        Text(text, Modifier.padding(top = Spacing.small), color = theme().textMuted, style = typo().body)
        // Without onRetry the card has no button.
        if (onRetry != null) {
            ActionButton("Try again", onRetry, Modifier.padding(top = Spacing.compact), style = ButtonStyle.Tonal)
        }
    }
}

/** The centred message of an empty screen or list, with an optional action. */
@Composable
fun EmptyMessage(
    title: String,
    modifier: Modifier = Modifier,
    body: String? = null,
    glyph: ImageVector? = null,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Column(
        modifier.fillMaxWidth().padding(horizontal = horizontalPadding(), vertical = Spacing.large),
        verticalArrangement = Arrangement.spacedBy(Spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each optional part is skipped when null. As in Notice, the action needs both its label
        // and its callback.
        if (glyph != null) AppIcon(glyph, null, tint = theme().textMuted, size = 40.dp)
        Text(title, color = theme().text, textAlign = TextAlign.Center, style = typo().title)
        if (body != null) Text(body, color = theme().textMuted, textAlign = TextAlign.Center, style = typo().body)
        if (actionLabel != null && onAction != null) ActionButton(actionLabel, onAction, style = ButtonStyle.Tonal)
    }
}

/** Grey placeholder lines while something loads, optionally inside a card. */
@Composable
fun Loading(rows: Int = 3, boxed: Boolean = false) {
    // Rows alternate full and 60% width, starting full: rows 3 gives widths 1, 0.6 and 1. With
    // rows 0, only the empty column is drawn.
    val lines: @Composable ColumnScope.() -> Unit = {
        repeat(rows) { i ->
            Box(Modifier.fillMaxWidth(if (i % 2 == 0) 1f else 0.6f).height(14.dp).clip(RoundedCornerShape(7.dp)).background(theme().sunken))
        }
    }
    // A single description lets a screen reader announce Loading for the whole block instead of
    // the blank bars.
    val modifier = Modifier.padding(horizontal = horizontalPadding()).semantics { contentDescription = "Loading" }
    // When boxed, the Card's own width and padding apply instead of fillMaxWidth.
    if (boxed) Card(modifier) { Column(verticalArrangement = Arrangement.spacedBy(Spacing.small), content = lines) }
    else Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Spacing.small), content = lines)
}

/** A spinner with what is happening. */
@Composable
fun LoadingRow(label: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(Spacing.compact), verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(Modifier.size(20.dp), color = theme().accent, strokeWidth = 2.5.dp)
        Text(label, color = theme().textMuted, style = typo().body)
    }
}

/**
 * The lambda form reads progress when drawing, and progress is passed on as given. An empty
 * drawStopIndicator draws no end dot on the track.
 */
@Composable
fun ProgressBar(progress: Float, modifier: Modifier = Modifier) = LinearProgressIndicator(
    progress = { progress },
    modifier = modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)),
    color = theme().accent,
    trackColor = theme().sunken,
    drawStopIndicator = {},
)

@Composable
fun Card(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Clip comes before background, so the surface fill takes kitShape's corners; the padding
    // inside it insets the content by 16dp.
    Column(modifier.fillMaxWidth().clip(kitShape()).background(theme().surface).padding(Spacing.medium), content = content)
}

@Composable
fun SectionHeader(title: String, modifier: Modifier = Modifier) =
    Text(title, modifier.semantics { heading() }, color = theme().text, style = typo().title)

/** A titled group: header, a line that explains it, then its rows in a card. */
@Composable
fun Section(title: String? = null, subtitle: String? = null, content: @Composable ColumnScope.() -> Unit) {
    // The screen margin is on the outer column, so the header, subtitle and card share one left
    // edge.
    Column(Modifier.fillMaxWidth().padding(horizontal = horizontalPadding()), verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
        if (title != null) SectionHeader(title)
        if (subtitle != null) Text(subtitle, color = theme().textMuted, style = typo().caption)
        Card(content = content)
    }
}

/**
 * One row of a list: leading slot, title over detail, a value, then a trailing slot. A
 * [destructive] title is red; an [external] one (it opens another app) is in the accent colour.
 */
@Composable
fun ListItem(
    title: String,
    value: String? = null,
    onClick: (() -> Unit)? = null,
    detail: String? = null,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    valueColor: Color? = null,
    destructive: Boolean = false,
    external: Boolean = false,
    selected: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // clickable is added only when onClick is given, so rows without it are not announced as
    // buttons. Selected rows get a 12% accent tint, and heightIn keeps the 48dp minimum.
    Row(
        modifier.fillMaxWidth().heightIn(min = Sizes.minTouch)
            .then(if (onClick != null) Modifier.clickable(role = Role.Button, onClick = onClick) else Modifier)
            .background(if (selected) theme().accent.copy(alpha = 0.12f) else Color.Transparent)
            .padding(vertical = Spacing.small),
        horizontalArrangement = Arrangement.spacedBy(Spacing.compact),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leading?.invoke()
        Column(Modifier.weight(1f)) {
            // destructive is checked first, so a row that is both destructive and external is red.
            val color = when {
                destructive -> theme().error
                external -> theme().accent
                else -> theme().text
            }
            Text(title, color = color, style = typo().body)
            if (detail != null) Text(detail, color = theme().textMuted, style = typo().caption)
        }
        // A null valueColor falls back to textMuted.
        if (value != null) Text(value, color = valueColor ?: theme().textMuted, textAlign = TextAlign.End, style = typo().body)
        trailing?.invoke()
    }
}

/**
 * Optional texts become slot lambdas only when given, so a null label, placeholder or supporting
 * text leaves that slot empty instead of showing blank text.
 */
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    trailing: (@Composable () -> Unit)? = null,
    singleLine: Boolean = false,
    isError: Boolean = false,
    supportingText: String? = null,
) = OutlinedTextField(
    value, onValueChange, modifier,
    textStyle = typo().body,
    label = label?.let { { Text(it) } },
    placeholder = placeholder?.let { { Text(it) } },
    trailingIcon = trailing,
    supportingText = supportingText?.let { { Text(it) } },
    isError = isError,
    singleLine = singleLine,
)

/**
 * A dialog with a title, an optional message and content, Cancel and a confirm button; the
 * buttons stack when the text is large or the confirm label long.
 */
@Composable
fun ConfirmDialog(
    title: String,
    onDismiss: () -> Unit,
    confirmLabel: String,
    onConfirm: () -> Unit,
    message: String? = null,
    destructive: Boolean = false,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // Dims what is behind the dialog more under the dark palette: 0.6 against 0.4.
    val dim = if (theme().dark) 0.6f else 0.4f
    // 80% of the screen height in dp; an 800dp-tall screen caps the dialog at 640.
    val maxHeight = LocalConfiguration.current.screenHeightDp * 0.8f
    // The buttons stack when text is scaled past 1.3 or the label runs over 14 characters. Delete
    // forever has 14 characters and stays side by side; Remove from list has 16 and stacks.
    val stack = LocalDensity.current.fontScale > 1.3f || confirmLabel.length > 14
    val confirmColor = if (destructive) theme().error else theme().accent
    // DialogContent sizes itself (screen padding, 300dp cap), as ChipComponents' dialog does. The
    // platform's default width is narrower, so each layout would measure it at two widths, and a
    // text field inside never settles.
    Dialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false)) {
        // DialogContent returns a composable, which is invoked at once inside the Dialog's window.
        DialogContent(
            dimAmount = dim, maxHeight = maxHeight, dismissText = "Cancel", confirmText = confirmLabel,
            onConfirm = onConfirm, contentColor = confirmColor, stackButtons = stack, onDismiss = onDismiss,
            headline = title, subheadline = message, customContent = content,
        )()
    }
}

/** Sheet heights: with Medium in the set the sheet opens half way, otherwise fully. */
enum class SheetSize { Medium }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppSheet(
    onDismiss: () -> Unit,
    title: String?,
    sizes: Set<SheetSize>,
    content: @Composable ColumnScope.() -> Unit,
) {
    // skipPartiallyExpanded is true when Medium is absent, so the sheet then opens fully; with
    // Medium it can stop half way first.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = SheetSize.Medium !in sizes)
    // The title, when given, sits above content with the screen margin; content supplies its own
    // padding.
    ModalBottomSheet(onDismiss, sheetState = state, containerColor = theme().surface, contentColor = theme().text) {
        if (title != null) SectionHeader(title, Modifier.padding(horizontal = horizontalPadding(), vertical = Spacing.small))
        content()
    }
}

/**
 * A screen with a top bar (back, title, [trailing] actions); [content] gets the bar's height as
 * top padding and draws below it.
 */
@Composable
fun AppScaffold(
    title: String,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    trailing: @Composable RowScope.() -> Unit = {},
    scrollable: Boolean = false,
    content: @Composable (PaddingValues) -> Unit,
) {
    // The bar and the content are stacked in one column, so content already starts below the bar
    // and gets zero padding on every side.
    Column(modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().heightIn(min = 56.dp).background(theme().surface).padding(horizontal = Spacing.extraSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without onBack, a 12dp spacer keeps the title off the screen edge.
            if (onBack != null) LinkButton("Back", onBack) else Spacer(Modifier.width(Spacing.compact))
            // maxLines 1 keeps a long title to one line, and its weight leaves room for the
            // trailing actions.
            Text(
                title, Modifier.weight(1f).semantics { heading() }, color = theme().text, maxLines = 1,
                style = typo().title,
            )
            trailing()
        }
        // weight gives the content all the height left under the bar. With scrollable set, that
        // area scrolls vertically, and its scroll state is kept across recompositions.
        Box(Modifier.weight(1f).fillMaxWidth().then(if (scrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier)) {
            content(PaddingValues(0.dp))
        }
    }
}

/** One choice out of a few, as a row of segments. */
@Composable
fun Choice(options: List<String>, chosen: Int, onChoose: (Int) -> Unit, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(12.dp)
    Row(modifier.fillMaxWidth().clip(shape).background(theme().sunken).padding(Spacing.extraSmall)) {
        // Every option takes equal width. A chosen index outside the list leaves no segment
        // highlighted.
        options.forEachIndexed { i, option ->
            val on = i == chosen
            // selectable with the RadioButton role lets accessibility read each segment as one of
            // a set, with its selected state.
            Box(
                Modifier.weight(1f).heightIn(min = 44.dp).clip(RoundedCornerShape(10.dp))
                    .background(if (on) theme().accent else Color.Transparent)
                    .selectable(on, role = Role.RadioButton) { onChoose(i) },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    option, Modifier.padding(horizontal = Spacing.extraSmall), color = if (on) theme().onAccent else theme().text,
                    textAlign = TextAlign.Center, style = typo().label,
                )
            }
        }
    }
}

@Composable
fun Toggle(label: String, checked: Boolean, onChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier.fillMaxWidth().heightIn(min = Sizes.minTouch).selectable(checked, role = Role.Switch) { onChange(!checked) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, Modifier.weight(1f), color = theme().text, style = typo().body)
        Switch(checked, null)
    }
}

@Composable
fun Slider(
    label: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    caption: String,
    modifier: Modifier = Modifier,
    range: ClosedFloatingPointRange<Float> = 0f..1f,
) {
    Column(modifier) {
        Row {
            Text(label, Modifier.weight(1f), color = theme().text, style = typo().body)
            Text(caption, color = theme().textMuted, style = typo().body)
        }
        // The slider gets label as its description, because the label text sits in a separate row
        // above it.
        MaterialSlider(value, onValueChange, Modifier.semantics { contentDescription = label }, valueRange = range)
    }
}

/**
 * In MoreMenu, destructive turns the item's title and icon red.
 */
class MenuItem(val title: String, val onClick: () -> Unit, val destructive: Boolean = false, val icon: ImageVector? = null)

/** An icon button that opens a menu of [items]. */
@Composable
fun MoreMenu(items: List<MenuItem>, icon: ImageVector, modifier: Modifier = Modifier) {
    /**
     * The open state lives only in this composition and resets when MoreMenu leaves it.
     */
    var open by remember { mutableStateOf(false) }
    Box(modifier) {
        IconButton(onClick = { open = true }, label = "More options", icon = icon)
        DropdownMenu(open, { open = false }, containerColor = theme().raised) {
            items.forEach { item ->
                val color = if (item.destructive) theme().error else theme().text
                // The menu closes before the item's action runs, and an item without an icon gets
                // no leading slot.
                DropdownMenuItem(
                    text = { Text(item.title, color = color, style = typo().body) },
                    onClick = { open = false; item.onClick() },
                    leadingIcon = item.icon?.let { { AppIcon(it, null, tint = color, size = Sizes.icon) } },
                )
            }
        }
    }
}

/** "Updated 5 min ago", or that a refresh is running. */
@Composable
fun Freshness(fetchedAt: Long, modifier: Modifier = Modifier, refreshing: Boolean = false) {
    // The time is read at composition, so the text changes only when Freshness recomposes, not on
    // its own.
    val text = if (refreshing) "Refreshing\u2026" else "Updated ${TimeText.ago(System.currentTimeMillis(), fetchedAt)}"
    Text(text, modifier, color = theme().textMuted, style = typo().caption)
}

/** Says how many requests wait to be sent, and why; draws nothing when none wait and all is online. */
@Composable
fun QueuedBanner(queued: Int, online: Boolean, modifier: Modifier = Modifier) {
    // Online with none queued draws nothing; offline always draws, even with none queued.
    if (queued == 0 && online) return
    // Online with queued 1 this reads Sending 1 waiting request…, and with queued 3, Sending 3
    // waiting requests….
    val text = when {
        !online && queued == 0 -> "You are offline. New requests wait until you are back."
        !online -> "$queued waiting to send. They go by themselves when you are back online."
        else -> "Sending $queued waiting request${if (queued == 1) "" else "s"}\u2026"
    }
    // Offline uses the Warning tone; online sending uses Info.
    Notice(text, modifier, tone = if (online) SnackbarKind.Info else SnackbarKind.Warning)
}

/** Clickable with a role and a label for accessibility, clipped to [shape]. */
fun Modifier.pressable(
    onClick: () -> Unit,
    shape: Shape,
    label: String? = null,
    enabled: Boolean = true,
    role: Role = Role.Button,
): Modifier = clip(shape).clickable(enabled = enabled, onClickLabel = label, role = role, onClick = onClick)

/** A bottom row of tabs: each a text label, the selected one in the accent colour. */
@Composable
fun TabBar(labels: List<String>, selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
    // The divider sits at the top of the bar, above the tabs.
    Column(modifier.fillMaxWidth().background(theme().surface)) {
        Divider()
        Row(Modifier.fillMaxWidth()) {
            labels.forEachIndexed { i, label ->
                val on = i == selected
                // Each tab gets equal width and at least 56dp of height. A selected index outside
                // labels highlights no tab.
                Box(
                    Modifier.weight(1f).heightIn(min = 56.dp).selectable(on, role = Role.Tab) { onSelect(i) },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        label, color = if (on) theme().accent else theme().textMuted, style = typo().label,
                        fontWeight = if (on) FontWeight.Bold else FontWeight.Medium,
                    )
                }
            }
        }
    }
}
