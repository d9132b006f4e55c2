/*
 * Builds the home screen as one lazy list driven by a read-only HomeState, with every user action
 * sent out through HomeActions callbacks. The list runs in a fixed order: queued banner, optional
 * demo notice, optional clipboard offer, paste card, in-progress work, filter chips and a
 * freshness line. After those comes exactly one of a loading skeleton, a not-on-server state, an
 * error, an empty message or the template grid. HomeList decides whether the pasted text is a
 * valid reel link and hands that flag to PasteCard. It also splits templates into rows whose width
 * comes from gridColumns, and each row is drawn with TemplateTile.
 */
package `fun`.harshit.keeltrends.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import `fun`.harshit.keeltrends.logic.LinkLabel
import `fun`.harshit.keeltrends.logic.ReelLink
import `fun`.harshit.keeltrends.logic.ReelUrl
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkLogic
import `fun`.harshit.keeltrends.logic.WorkStatus
import `fun`.harshit.keeltrends.model.Durations
import `fun`.harshit.keeltrends.model.TemplateSummary
import app.ui.compose.ButtonStyle
import app.ui.compose.defaultShape
import app.ui.compose.ActionButton as KeelButton
import app.ui.compose.Card as KeelCard
import app.ui.compose.SelectableChip as KeelChip
import app.ui.compose.EmptyMessage as KeelEmpty
import app.ui.compose.ErrorMessage as KeelError
import app.ui.compose.Freshness as KeelFreshness
import app.ui.compose.IconButton as KeelIconButton
import app.ui.compose.IconSet
import app.ui.compose.Notice as KeelInfo
import app.ui.compose.ListItem as KeelListItem
import app.ui.compose.QueuedBanner as KeelQueued
import app.ui.compose.HorizontalScrollRow as KeelRow
import app.ui.compose.Section as KeelSection
import app.ui.compose.Loading as KeelSkeleton
import app.ui.compose.LinkButton as KeelTextButton
import app.ui.compose.TextField as KeelTextField
import app.ui.compose.horizontalPadding
import app.ui.compose.SnackbarKind as NoticeKind
import app.ui.compose.ContinuousShape
import app.ui.compose.Spacing
import app.ui.compose.theme as keelTheme
import app.ui.compose.typo as keelType
import app.ui.compose.pressable
import app.ui.compose.currentWindowSize as windowSize

/**
 * Shows the given link, labelled through LinkLabel.of, with two buttons that call onUse and
 * onDismiss directly; this card does no other work with the link.
 */
@Composable
private fun ClipOffer(link: ReelLink, onUse: () -> Unit, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    KeelCard(modifier = modifier) {
        Text("Use copied link?", color = keelTheme().text, style = keelType().title)
        Text(
            LinkLabel.of(link) + " on Instagram",
            modifier = Modifier.padding(top = Spacing.extraSmall),
            color = keelTheme().textMuted,
            style = keelType().body,
        )
        Row(
            Modifier.padding(top = Spacing.small),
            horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
        ) {
            // Both buttons use weight 1f, so they split the row width evenly whatever their label
            // lengths.
            KeelButton("Use link", onClick = onUse, modifier = Modifier.weight(1f))
            KeelButton("Not now", onClick = onDismiss, style = ButtonStyle.Tonal, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Chip row for the kind and favourites filters; all chips share the left and right margin passed
 * in by HomeList.
 */
@Composable
private fun FilterRow(state: HomeState, actions: HomeActions, margin: Dp) {
    // The row is hidden only when nothing is loaded and no filter is on, so a filter that matches
    // nothing still leaves its chips visible and can be cleared.
    if (state.templates.isEmpty() && state.kindFilter == null && !state.favOnly) return
    KeelRow(modifier = Modifier.padding(horizontal = margin)) {
        // Shown selected only when no kind is chosen and favourites is off; a tap clears both with
        // two separate callbacks, kind first.
        KeelChip("All", selected = state.kindFilter == null && !state.favOnly, onClick = {
            actions.onKind(null)
            actions.onFavOnly(false)
        })
        // Favourites toggles on its own, so it can be combined with a kind filter, which leaves
        // both chips selected.
        KeelChip("Favourites", selected = state.favOnly, onClick = { actions.onFavOnly(!state.favOnly) })
        // Tapping the already selected kind sends null and clears it; tapping another kind
        // switches straight to that kind.
        state.kinds.forEach { kind ->
            KeelChip(kind.label, selected = state.kindFilter == kind,
                onClick = { actions.onKind(if (state.kindFilter == kind) null else kind) })
        }
    }
}

/**
 * Lays out the whole home list; the caller's PaddingValues is used only for its top inset, and the
 * bottom padding is always Spacing.extraLarge.
 */
@Composable
fun HomeList(state: HomeState, actions: HomeActions, padding: PaddingValues, modifier: Modifier = Modifier) {
    val margin = horizontalPadding()
    // Only whether this is null matters here, as the validity flag for the paste card; the Analyze
    // button parses the text again when it is clicked.
    val link = ReelUrl.extract(state.paste)
    val widthDp = windowSize().widthDp
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = Spacing.large + padding.calculateTopPadding(), bottom = Spacing.extraLarge),
        verticalArrangement = Arrangement.spacedBy(Spacing.small),
    ) {
        // This item is always emitted, with queued and online passed through, so whether anything
        // appears is left to the banner.
        item(key = "queued") {
            KeelQueued(state.queued, state.online, modifier = Modifier.padding(horizontal = margin))
        }
        if (state.demo) {
            item(key = "demo") {
                KeelInfo(
                    "Demo mode: fake templates and renders from sample files. Nothing is sent to your server.",
                    modifier = Modifier.padding(horizontal = margin),
                    tone = NoticeKind.Info,
                )
            }
        }
        // The clipboard offer appears only while state.clipOffer is non-null, keyed "clip" so it
        // animates in and out as its own item.
        state.clipOffer?.let { offer ->
            item(key = "clip") {
                ClipOffer(offer, actions.onUseClip, actions.onDismissClip,
                    modifier = Modifier.padding(horizontal = margin))
            }
        }
        item(key = "paste") {
            PasteCard(state.paste, link != null, actions, modifier = Modifier.padding(horizontal = margin))
        }
        // The in-progress section is skipped entirely when there is no work, rather than showing
        // an empty section.
        if (state.inProgress.isNotEmpty()) {
            item(key = "progress") { InProgress(state.inProgress, actions.onOpenWork) }
        }
        item(key = "filters") {
            FilterRow(state, actions, margin)
        }
        item(key = "fresh") {
            // A fetchedAt of zero or less means nothing has been fetched yet, so the item stays in
            // the list but draws nothing.
            if (state.fetchedAt > 0L) {
                KeelFreshness(
                    state.fetchedAt,
                    modifier = Modifier.padding(horizontal = Spacing.medium + margin),
                    refreshing = state.refreshing,
                )
            }
        }
        // Branch order matters: not loaded wins over everything, and the not-on-server and error
        // states appear only when there are no templates, so an error after a refresh keeps the
        // existing grid visible.
        if (!state.loaded) {
            item(key = "skeleton") { KeelSkeleton() }
        } else if (state.notOnServer && state.templates.isEmpty()) {
            item(key = "notyet") { NotOnServerState(onRefresh = actions.onRefresh) }
        } else if (state.error != null && state.templates.isEmpty()) {
            item(key = "error") {
                KeelError(state.error, onRetry = actions.onRefresh, title = "Templates did not load")
            }
        } else if (state.templates.isEmpty()) {
            item(key = "empty") {
                // The first-run message shows only without active filters; with any filter on, an
                // empty result means the filter excluded everything.
                if (state.kindFilter == null && !state.favOnly)
                    KeelEmpty("No templates yet",
                        body = "Paste a reel link above, share one from Instagram, or pick a video. Its trend becomes a template you can fill with your own photos.",
                        glyph = IconSet.templates.regularVector())
                else KeelEmpty("Nothing matches", body = "Try another filter.", glyph = IconSet.filter.regularVector())
            }
        } else {
            // For example, a width of 411 with a margin of 16 gives (411 − 32 + 12) / 162 ≈ 2.4,
            // so 2 columns; a width of 700 gives 680 / 162 ≈ 4.2, so 4.
            val columns = gridColumns(widthDp, margin.value)
            val rows = state.templates.chunked(columns)
            // Each row is keyed by its first template's id, since chunked never yields an empty
            // row; template ids must be unique, because LazyColumn rejects duplicate keys.
            items(rows, key = { row -> row.first().id }) { row ->
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = margin),
                    horizontalArrangement = Arrangement.spacedBy(Spacing.small),
                ) {
                    row.forEach { summary ->
                        val selected = summary.id == state.selectedId
                        TemplateTile(
                            summary = summary,
                            selected = selected,
                            onOpen = { actions.onOpenTemplate(summary.id) },
                            onToggleFav = { actions.onToggleFav(summary.id) },
                            modifier = Modifier.weight(1f),
                        )
                    }
                    // Empty cells keep the last row's tiles the same width as the others
                    repeat(columns - row.size) { Box(Modifier.weight(1f)) }
                }
            }
        }
    }
}

/**
 * Lists at most the first five work items; later items are not shown or counted here.
 */
@Composable
private fun InProgress(items: List<WorkItem>, onOpen: (WorkItem) -> Unit) {
    KeelSection(title = "In progress") {
        // Each row shows WorkLogic.statusText as its detail and opens the item through onOpen when
        // tapped.
        items.take(5).forEach { item ->
            KeelListItem(
                title = item.title,
                detail = WorkLogic.statusText(item),
                leading = { WorkGlyph(item) },
                trailing = if ((item.status == WorkStatus.Running || item.status == WorkStatus.Uploading)) {
                    {
                        // A percentage is shown only for Running or Uploading items; every other
                        // status gets no trailing content at all.
                        Text(
                            percent(WorkLogic.percent(item)),
                            color = keelTheme().textMuted,
                            style = keelType().body,
                        )
                    }
                } else null,
                onClick = { onOpen(item) },
            )
        }
    }
}

/**
 * Shown when the server lacks the Trends service and no templates are cached; its action reuses
 * the same refresh callback as the error state.
 */
@Composable
private fun NotOnServerState(onRefresh: () -> Unit) {
    KeelEmpty(
        "Trends are not on your server yet",
        body = "Keel Trends needs the Trends service on your server. It is being built; try again later.",
        glyph = IconSet.server.regularVector(),
        actionLabel = "Try again",
        onAction = onRefresh,
    )
}

/**
 * valid comes from the caller's ReelUrl.extract result, so this card does no parsing except when
 * Analyze is pressed.
 */
@Composable
private fun PasteCard(text: String, valid: Boolean, actions: HomeActions, modifier: Modifier = Modifier) {
    KeelCard(modifier = modifier) {
        Text("Paste or share a reel link", color = keelTheme().text, style = keelType().title)
        Text(
            "Share a reel from Instagram to Keel Trends, or paste its link here. Keel turns the trend into a template.",
            modifier = Modifier.padding(top = Spacing.large, bottom = Spacing.small),
            color = keelTheme().textMuted,
            style = keelType().body,
        )
        // The field is flagged as an error only when it holds non-blank text that is not a valid
        // link, so empty or whitespace-only input stays neutral.
        KeelTextField(
            value = text,
            onValueChange = actions.onPasteChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = "instagram.com/reel/...",
            trailing = {
                if (text.isEmpty()) {
                    // The clipboard paste shortcut appears only while the field is completely
                    // empty and disappears as soon as any character is typed.
                    KeelTextButton("Paste", onClick = actions.onPasteFromClipboard)
                }
            },
            singleLine = true,
            isError = text.isNotBlank() && !valid,
            supportingText = if (text.isNotBlank() && !valid) "That does not look like an Instagram reel link" else null,
        )
        // With large text the buttons are stacked instead of sharing a row
        if (LocalDensity.current.fontScale > 1.15f) {
            // The stacked layout is used above a font scale of 1.15, for example at 1.3, while at
            // 1.0 the two buttons share one row.
            Column(
                Modifier.padding(top = Spacing.small),
                verticalArrangement = Arrangement.spacedBy(Spacing.medium),
            ) {
                // The link is extracted again at click time and onAnalyze runs only for a non-null
                // result, alongside the enabled = valid guard.
                KeelButton("Analyze", onClick = { ReelUrl.extract(text)?.let { actions.onAnalyze(it) } },
                    modifier = Modifier.fillMaxWidth(), enabled = valid)
                KeelButton("Pick a video", onClick = actions.onPickVideo, modifier = Modifier.fillMaxWidth(),
                    style = ButtonStyle.Tonal)
            }
        } else {
            Row(
                Modifier.padding(top = Spacing.small),
                horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
            ) {
                KeelButton(
                    "Analyze",
                    onClick = { ReelUrl.extract(text)?.let { actions.onAnalyze(it) } },
                    modifier = Modifier.weight(1f),
                    enabled = valid,
                )
                KeelButton("Pick a video", onClick = actions.onPickVideo, modifier = Modifier.weight(1f),
                    style = ButtonStyle.Tonal)
            }
        }
    }
}

/**
 * One grid cell for a template; the whole tile opens it, and a separate heart button toggles its
 * favourite state.
 */
@Composable
fun TemplateTile(
    summary: TemplateSummary,
    selected: Boolean,
    onOpen: () -> Unit,
    onToggleFav: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Smooth corners are used only when the corner setting is exactly "continuous".
    val shape = if (keelTheme().corners == "continuous") {
        // ContinuousShape is given 14 together with the theme radius; any other corners value
        // falls back to defaultShape.
        ContinuousShape(14, keelTheme().radius)
    } else {
        defaultShape()
    }
    val tileBackground = if (selected) {
        // The selected tile is tinted with the accent colour at 14% alpha in place of the surface
        // colour.
        keelTheme().accent.copy(alpha = 0.14f)
    } else {
        // Surface colour at elevation level 0
        val dark = keelTheme().dark
        // With the level at 0 this resolves to surface; level 1 would use raised in dark themes,
        // and level 2 would blend raised 6.5% toward the text colour in dark themes or use sunken
        // in light ones.
        when (0.coerceIn(0, 2)) {
            0 -> keelTheme().surface
            1 -> if (dark) keelTheme().raised else keelTheme().surface
            else -> if (dark) lerp(keelTheme().raised, keelTheme().text, 0.065f)
            else keelTheme().sunken
        }
    }
    // The content is clipped to the same shape that pressable receives, so the background and the
    // press feedback share the same corners.
    Column(
        modifier = modifier
            .clip(shape)
            .background(tileBackground)
            .pressable(onClick = onOpen, shape = shape, label = "Open ${summary.title}"),
    ) {
        // An aspect ratio of 0.75 makes the thumbnail taller than wide: a 150dp wide tile gets a
        // 200dp tall image.
        Box(Modifier.fillMaxWidth().aspectRatio(0.75f)) {
            Thumb(summary.kind, Modifier.fillMaxSize(), summary.thumbUrl, iconSize = 36.dp)
            // The heart overlays the thumbnail's top end, and its label, icon and tint all switch
            // on summary.favourite.
            KeelIconButton(
                onClick = onToggleFav,
                label = if (summary.favourite) "Remove ${summary.title} from favourites"
                else "Add ${summary.title} to favourites",
                modifier = Modifier.align(Alignment.TopEnd),
                icon = if (summary.favourite) IconSet.heart.filledVector() else IconSet.heart.regularVector(),
                tint = if (summary.favourite) keelTheme().favourite else keelTheme().text,
            )
        }
        Column(
            modifier = Modifier.padding(Spacing.small),
            verticalArrangement = Arrangement.spacedBy(Spacing.extraSmall),
        ) {
            // Titles are capped at two lines with an ellipsis so tiles in one row stay close in
            // height.
            Text(
                summary.title,
                color = keelTheme().text,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = keelType().label,
            )
            // A duration of zero or less leaves just the kind label; otherwise, for example, the
            // kind label is followed by " · " and the Durations.short text.
            Text(
                summary.kind.label +
                    if (summary.durationMs > 0L) " \u00b7 " + Durations.short(summary.durationMs) else "",
                color = keelTheme().textMuted,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = keelType().caption,
            )
        }
    }
}

/** Number of template columns (2 to 4) that fit the width left after the side margins. */
fun gridColumns(widthDp: Int, marginDp: Float): Int =
    ((widthDp - 2 * marginDp + 12f) / 162f).toInt().coerceIn(2, 4)
