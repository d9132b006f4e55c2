/*
 * Builds the template detail screen in Compose. TemplateDetail either wraps a shared body lambda
 * in AppScaffold with a back action, or stacks a title row above that same body. The body shows an
 * error, a loading placeholder or DetailBody, depending on whether a spec and an error are
 * present. DetailActions only flips two local flags, and TemplateDetail turns those flags into the
 * rename and archive dialogs. DetailBody runs SpecValidator once per spec to decide between the
 * damage notice and the warning notice and whether the Use button is enabled, and Storyboard falls
 * back to a drawn strip when the analysis has no frames.
 */
package `fun`.harshit.keeltrends.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.compose.Spacing.small as BlockGap
import app.ui.compose.Spacing.extraLarge as BottomGap
import app.ui.compose.Spacing.large as ContentGap
import app.ui.compose.Spacing.extraSmall as FrameGap
import app.ui.compose.IconSet
import app.ui.compose.MenuItem
import app.ui.compose.ContinuousShape
import app.ui.compose.SnackbarKind as Tone
import app.ui.compose.Spacing.medium as TopGap
import app.ui.compose.defaultShape
import app.ui.compose.ConfirmDialog as dialog
import app.ui.compose.ErrorMessage as errorState
import app.ui.compose.AppIcon as icon
import app.ui.compose.IconButton as iconButton
import app.ui.compose.ListItem as listRow
import app.ui.compose.Loading as loading
import app.ui.compose.MoreMenu as moreMenu
import app.ui.compose.Notice as notice
import app.ui.compose.horizontalPadding as pagePadding
import app.ui.compose.PlayIcon
import app.ui.compose.ActionButton as primaryButton
import app.ui.compose.Section as section
import app.ui.compose.TextField as textField
import app.ui.compose.theme
import app.ui.compose.AppScaffold
import app.ui.compose.typo
import `fun`.harshit.keeltrends.logic.Counts
import `fun`.harshit.keeltrends.logic.Money
import `fun`.harshit.keeltrends.logic.TemplateList
import `fun`.harshit.keeltrends.model.Align
import `fun`.harshit.keeltrends.model.Durations
import `fun`.harshit.keeltrends.model.SlotType
import `fun`.harshit.keeltrends.model.SpecValidator
import `fun`.harshit.keeltrends.model.TemplateSpec

/**
 * The template detail screen.
 *
 * With [showBack] the screen has its own top bar with back navigation and the
 * favourite/rename/archive actions. Otherwise a title row with the same
 * actions sits above the content.
 */
@Composable
fun TemplateDetail(
    spec: TemplateSpec?,
    error: String?,
    actions: TemplateActions,
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
) {
    // Both dialog flags are held with plain remember, so they last across recompositions but are
    // not saved across a recreated activity.
    var renaming by remember { mutableStateOf(false) }
    var confirmArchive by remember { mutableStateOf(false) }
    // The title falls back to "Template" while the spec is still null, for example during loading,
    // so the top bar always has text.
    val title = spec?.title ?: "Template"

    // Both layouts share this lambda. pad carries the scaffold's inner padding, so the content
    // starts below the top bar, and the inline layout passes zero so only TopGap applies.
    val body: @Composable (PaddingValues) -> Unit = { pad ->
        val side = pagePadding()
        Column(
            Modifier.fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(top = TopGap + pad.calculateTopPadding(), bottom = BottomGap),
            verticalArrangement = Arrangement.spacedBy(ContentGap),
        ) {
            // The checks run in order, so a loaded spec always wins. An error is shown only when
            // there is no spec at all, and a non-null error alongside a spec is not displayed.
            when {
                // Checking the error before the plain null case keeps a failed load from showing
                // the loading placeholder forever.
                spec == null && error != null ->
                    errorState(error, onRetry = actions.onRetry, title = "This template did not load")
                spec == null -> loading(rows = 4, boxed = false)
                else -> DetailBody(spec, actions, side)
            }
        }
    }

    // showBack picks the layout. Both branches render the same body and pass the same two flag
    // setters to DetailActions.
    if (showBack) {
        AppScaffold(
            title,
            modifier,
            actions.onBack,
            trailing = {
                if (spec != null) {
                    DetailActions(
                        spec = spec,
                        actions = actions,
                        onRename = { renaming = true },
                        onArchive = { confirmArchive = true },
                    )
                }
            },
            content = body,
        )
    } else {
        // In the inline layout the title row is omitted until the spec loads, so loading and error
        // states show only the body.
        Column(modifier) {
            if (spec != null) {
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = pagePadding()),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The title row gives the text weight 1f, so it takes the leftover width and
                    // pushes the action icons to the end. It is capped at two lines.
                    Text(
                        title,
                        Modifier.weight(1f),
                        color = theme().text,
                        maxLines = 2,
                        style = typo().title,
                    )
                    DetailActions(spec = spec, actions = actions,
                        onRename = { renaming = true }, onArchive = { confirmArchive = true })
                }
            }
            // No scaffold bar exists here, so zero padding is passed and only TopGap offsets the
            // content.
            body(PaddingValues(0.dp))
        }
    }

    // The dialogs also need a non-null spec. If the spec turns null while a flag is true, the
    // dialog disappears but the flag stays set, so it reappears when a spec returns.
    if (renaming && spec != null) {
        RenameDialog(
            current = spec.title,
            onDismiss = { renaming = false },
            onSubmit = { actions.onRename(it); renaming = false },
        )
    }
    if (confirmArchive && spec != null) {
        // Confirming clears the flag before calling onArchive, so the dialog is already closing
        // when the archive action runs.
        dialog(
            title = "Archive this template?",
            onDismiss = { confirmArchive = false },
            confirmLabel = "Archive",
            onConfirm = { confirmArchive = false; actions.onArchive() },
            message = "It is hidden from your list. Videos you already made from it stay on your phone.",
            destructive = true,
        )
    }
}

/** The favourite/rename/archive actions shown for an opened template. */
@Composable
private fun RowScope.DetailActions(
    spec: TemplateSpec,
    actions: TemplateActions,
    onRename: () -> Unit,
    onArchive: () -> Unit,
) {
    // The label, tint and icon all come from spec.favourite. onToggleFav gets no argument, so the
    // receiver must read the current state itself.
    iconButton(
        onClick = actions.onToggleFav,
        label = if (spec.favourite) "Remove from favourites" else "Add to favourites",
        tint = if (spec.favourite) theme().favourite else theme().text,
        icon = if (spec.favourite) IconSet.heart.filledVector() else IconSet.heart.regularVector(),
    )
    // Neither menu item acts directly. They only call the callbacks from TemplateDetail, which set
    // the dialog flags.
    moreMenu(
        listOf(
            MenuItem("Rename", onClick = onRename, icon = IconSet.edit.regularVector()),
            MenuItem("Archive", onClick = onArchive, destructive = true, icon = IconSet.archive.regularVector()),
        ),
        IconSet.more.regularVector(),
    )
}

/**
 * DetailBody has no wrapping layout of its own, so its notices, button and sections are emitted
 * straight into the caller's Column and get ContentGap spacing between them.
 */
@Composable
private fun DetailBody(
    spec: TemplateSpec,
    actions: TemplateActions,
    pad: Dp,
) {
    // remember(spec) reruns validation only when the spec changes by equality, not on every
    // recomposition.
    val warnings = remember(spec) { SpecValidator.validate(spec) }
    val usable = remember(spec) { SpecValidator.isUsable(spec) }
    Column(
        Modifier.padding(horizontal = pad),
        verticalArrangement = Arrangement.spacedBy(BlockGap),
    ) {
        Storyboard(spec)
    }
    // The format facts, drawn as chips rather than a paragraph.
    FactChips(
        listOfNotNull(
            spec.kind.label,
            Durations.short(spec.durationMs),
            spec.audio.bpm?.let { "${it.toInt()} BPM" },
            Counts.plural(spec.slots.size, "slot"),
        ),
        Modifier.padding(horizontal = pad),
    )
    // A spec that is not usable shows only the error notice, even if it also has warnings.
    // Warnings count when the stored spec.warnings list or the validator's result is non-empty.
    if (!usable) {
        notice(
            "This template looks damaged and cannot be used. Analyse the reel again.",
            Modifier.padding(horizontal = pad),
            Tone.Error,
        )
    } else if (spec.warnings.isNotEmpty() || warnings.isNotEmpty()) {
        notice(
            "Some details of this template were repaired or skipped. " +
                "It should still work.",
            Modifier.padding(horizontal = pad),
            Tone.Warning,
        )
    }
    Column(Modifier.padding(horizontal = pad)) {
        // The same usable flag disables the button, so a damaged template cannot reach onUse from
        // here.
        primaryButton(
            text = "Use this template",
            modifier = Modifier.fillMaxWidth(),
            onClick = actions.onUse,
            enabled = usable,
        )
    }
    // One row per slot the user fills in.
    section(title = "What you add", subtitle = "Your own photos and clips only. " +
        "The template copies the trend's structure, not the creator's footage.") {
        // Each slot's detail joins its non-null parts. A required video slot with an alignment
        // other than None reads "Video, required, auto-aligned", and an optional photo with
        // Align.None reads "Photo, optional".
        for (slot in spec.slots) {
            val type = if (slot.type == SlotType.Video) "Video" else "Photo"
            val req = if (slot.required) "required" else "optional"
            // takeIf yields null for Align.None, so listOfNotNull drops the alignment word instead
            // of printing a placeholder.
            val align = slot.align.takeIf { it != Align.None }?.let { "auto-aligned" }
            listRow(
                title = slot.label,
                detail = listOfNotNull(type, req, align).joinToString(", "),
                leading = {
                    icon(
                        if (slot.type == SlotType.Video) PlayIcon else IconSet.photo.regularVector(),
                        null,
                        tint = theme().secondary,
                    )
                },
            )
        }
    }
    // The subtitle is null, and so omitted, when either the cost or its inr amount is missing.
    val cost = spec.cost?.inr?.let { "Analysis cost ${Money.rs(it)}" }
    section(title = "Source", subtitle = cost) {
        // A blank URL is treated as no URL. In that case a plain Creator row is added only when a
        // creator name exists.
        val url = spec.source?.url?.takeIf { it.isNotBlank() }
        if (url != null) {
            // url is a local non-null val, so the click lambda opens exactly the link that was
            // checked.
            listRow(
                title = "Open the reel",
                value = spec.source?.creator,
                external = true,
                onClick = { actions.onOpenSource(url) },
            )
        } else {
            spec.source?.creator?.let { listRow(title = "Creator", value = it) }
        }
        // The original-audio row is always shown, with Available or Not available.
        listRow(
            title = "Original audio",
            value = if (spec.audio.originalAvailable) "Available" else "Not available",
        )
    }
}

/** The rename dialog; only a non-null cleaned title is submitted. */
@Composable
private fun RenameDialog(
    current: String?,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    // Without a key, remember seeds the field once from current, so a later change to current does
    // not overwrite what the user is typing. Each edit is cut to 60 characters.
    var value by remember { mutableStateOf(current.orEmpty()) }
    // clean is recomputed on every keystroke. When cleanTitle returns null, Save's handler makes
    // no call, and the dialog stays open until the user dismisses it.
    val clean = TemplateList.cleanTitle(value)
    dialog(
        title = "Rename template",
        onDismiss = onDismiss,
        confirmLabel = "Save",
        onConfirm = { if (clean != null) onSubmit(clean) },
        content = {
            textField(
                value,
                { value = it.take(60) },
                Modifier.fillMaxWidth(),
                placeholder = "Template name",
                singleLine = true,
            )
        },
    )
}

/**
 * The reference storyboard: the frames from the analysis, or a strip drawn
 * from the template's timeline when there are none.
 */
@Composable
fun Storyboard(spec: TemplateSpec) {
    // The frames come from the analysis preview, and the list decides which of the two displays is
    // used.
    val frames = spec.preview.storyboard
    // With no analysis frames, StoryboardStrip draws from the timeline, and a caption says so.
    if (frames.isEmpty()) {
        StoryboardStrip(spec)
        Text(
            "Drawn from the template's timeline.",
            color = theme().textMuted,
            style = typo().caption,
        )
    } else {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(BlockGap)) {
            // LazyRow keys must be unique, so each frame's tMs has to differ within one
            // storyboard.
            items(frames, key = { it.tMs }) { frame ->
                Column(verticalArrangement = Arrangement.spacedBy(FrameGap)) {
                    // Each thumbnail is 96dp wide at 9:16, about 170.7dp tall. The theme's corner
                    // setting chooses a continuous shape with radius from the theme, or the
                    // default shape.
                    Thumb(
                        spec.kind,
                        Modifier.width(96.dp).aspectRatio(9f / 16f)
                            .clip(
                                if (theme().corners == "continuous") ContinuousShape(14, theme().radius)
                                else defaultShape()
                            ),
                        frame.url,
                    )
                    // Below each frame, its time offset is shown with the same short duration
                    // format used for the template length.
                    Text(
                        Durations.short(frame.tMs),
                        color = theme().textMuted,
                        style = typo().caption,
                    )
                }
            }
        }
    }
}
