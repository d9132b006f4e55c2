/*
 * Compose screens for render jobs: one shows a single job, the other lists every job started on
 * this device. RenderScreen reads the WorkItem's status and picks one of five views: missing,
 * finished, failed, cancelled, or still in progress. Finished jobs hand their title, notices and
 * buttons to ResultActions, whose enabled flags come from ResultState. Neither screen changes job
 * data itself; each click calls a lambda in the RenderActions or RendersActions bundle. Each view
 * adds the caller's top padding to its own inset, so content starts below the app bar.
 */
package `fun`.harshit.keeltrends.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ActionButton
import app.ui.compose.IconSet
import app.ui.compose.theme
import app.ui.compose.AppScaffold
import app.ui.compose.typo
import app.ui.compose.ButtonStyle
import app.ui.compose.EmptyMessage
import app.ui.compose.Spacing.large as EmptyTopInset
import app.ui.compose.ErrorMessage
import app.ui.compose.IconButton as GlyphButton
import app.ui.compose.Section
import app.ui.compose.Notice as InlineNotice
import app.ui.compose.Spacing.extraLarge as ListBottomInset
import app.ui.compose.Spacing.small as ListGap
import app.ui.compose.ListItem
import app.ui.compose.Spacing.medium as ListTopInset
import app.ui.compose.SnackbarKind as NoticeKind
import app.ui.compose.Spacing.large as PaneGap
import app.ui.compose.PlayIcon
import app.ui.compose.ProgressBar
import app.ui.compose.Spacing.compact as StackGap
import app.ui.compose.Card as TitledCard
import app.ui.compose.currentWindowSize
import app.ui.compose.horizontalPadding
import `fun`.harshit.keeltrends.logic.RenderErrors
import `fun`.harshit.keeltrends.logic.TimeText
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkLogic
import `fun`.harshit.keeltrends.logic.WorkStatus

/** One render: progress while it works, the video and its actions when done, or the failed / cancelled state. */
@Composable
internal fun RenderScreen(
    work: WorkItem?,
    result: ResultState,
    actions: RenderActions,
    player: @Composable (Modifier) -> Unit,
) {
    // The title reads "Your video" only for Done; a null work item falls through to "Making your
    // video". The scaffold is told not to scroll because each branch below sets up its own
    // scrolling.
    AppScaffold(title = if (work?.status == WorkStatus.Done) "Your video" else "Making your video", onBack = actions.onBack, scrollable = false) { padding ->
        val sidePadding = horizontalPadding()
        // A null item means the job is no longer there; return@AppScaffold leaves the content
        // lambda so none of the status branches compose.
        if (work == null) {
            EmptyMessage(
                title = "This video is gone",
                modifier = Modifier.padding(top = EmptyTopInset + ListTopInset + padding.calculateTopPadding()),
                body = "It may have been cleared from this phone.",
                glyph = IconSet.gone.regularVector(),
            )
            return@AppScaffold
        }
        // The else branch catches every status other than Done, Failed and Cancelled, such as
        // Queued, and shows progress for it.
        when (work.status) {
            WorkStatus.Done -> {
                // Side by side on wide windows, stacked otherwise.
                val wide = currentWindowSize().widthDp >= 600
                // At 600 dp or more, for example 600, the player and actions sit side by side; at
                // 599 they stack.
                if (wide) {
                    Row(
                        modifier = Modifier.fillMaxSize()
                            .padding(start = sidePadding, top = ListTopInset + padding.calculateTopPadding(), end = sidePadding),
                        horizontalArrangement = Arrangement.spacedBy(PaneGap),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Both panes take weight 1f, so they split the row's width equally and the
                        // player is capped at 640 dp tall; only the right column scrolls, so the
                        // player stays in view.
                        player(Modifier.weight(1f).heightIn(max = 640.dp))
                        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(StackGap), horizontalAlignment = Alignment.Start) {
                            ResultActions(work, result, actions)
                        }
                    }
                } else {
                // The narrow layout scrolls as a whole, so the player scrolls away with the
                // actions; each child adds its own horizontal padding instead of the outer column.
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                        .padding(top = ListTopInset + padding.calculateTopPadding(), bottom = ListBottomInset),
                    verticalArrangement = Arrangement.spacedBy(PaneGap),
                    horizontalAlignment = Alignment.Start,
                ) {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = sidePadding),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The player is at least 200 dp and at most 360 dp tall, and the Row
                            // centres it across the width.
                            player(Modifier.defaultMinSize(minHeight = 200.dp).heightIn(max = 360.dp))
                        }
                Column(
                    modifier = Modifier.padding(horizontal = sidePadding),
                    verticalArrangement = Arrangement.spacedBy(StackGap),
                    horizontalAlignment = Alignment.Start,
                ) {
                    ResultActions(work, result, actions)
                }
                    }
                }
            }
            // A failed job shows its error and one way forward, editing and submitting again.
            WorkStatus.Failed -> Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                    .padding(top = ListTopInset + padding.calculateTopPadding()),
                verticalArrangement = Arrangement.spacedBy(StackGap),
                horizontalAlignment = Alignment.Start,
            ) {
                // RenderErrors.plain builds the body text from the stored code and message, while
                // the title checks a single code, "not_on_server", to tell a missing server
                // feature apart from any other failure.
                ErrorMessage(
                    text = RenderErrors.plain(work.errorCode, work.errorMessage),
                    title = if (work.errorCode == "not_on_server") "Trends are not on your server yet" else "The video did not finish",
                )
                Column(
                    modifier = Modifier.padding(horizontal = sidePadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    ActionButton("Edit and try again", actions.onEdit, modifier = Modifier.fillMaxWidth())
                }
            }
            // A cancelled job shows only a message with no buttons; leaving the screen goes
            // through the scaffold's back action.
            WorkStatus.Cancelled -> EmptyMessage(
                title = "Cancelled",
                modifier = Modifier.padding(top = EmptyTopInset + ListTopInset + padding.calculateTopPadding()),
                glyph = IconSet.cancelled.regularVector(),
            )
            else -> Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                    .padding(start = sidePadding, top = ListTopInset + padding.calculateTopPadding(), end = sidePadding),
                verticalArrangement = Arrangement.spacedBy(StackGap),
                horizontalAlignment = Alignment.Start,
            ) {
                // Job title, status line and progress bar are grouped in one card.
                TitledCard {
                    Text(work.title, color = theme().text, style = typo().title)
                    Text(WorkLogic.statusText(work), color = theme().textMuted, style = typo().label, modifier = Modifier.padding(top = ListTopInset, bottom = StackGap))
                    // Progress is raised to at least 0.03 so the bar always shows a sliver: 0
                    // becomes 0.03, while 0.5 passes through unchanged.
                    ProgressBar(progress = work.progress.coerceAtLeast(0.03f))
                }
                // Queued jobs get the offline waiting text; any other in-progress status gets the
                // server text.
                Text(
                    if (work.status == WorkStatus.Queued) "Waiting to send. It will go by itself when you are online."
                    else "The server is putting your video together. You can leave this screen: it keeps going and shows up under Renders.",
                    color = theme().textMuted, style = typo().caption,
                )
                // This button calls the same onBack lambda as the app bar's back action; the
                // screen does not stop the job.
                ActionButton("Keep working in the background", actions.onBack, modifier = Modifier.fillMaxWidth(), style = ButtonStyle.Tonal)
                // Only this button calls onCancel; the Cancelled view is shown once the item's
                // status changes.
                ActionButton("Cancel", actions.onCancel, modifier = Modifier.fillMaxWidth(), style = ButtonStyle.Ghost)
            }
        }
    }
}

/**
 * Title, notices and the save / share / edit buttons for a finished render. Save and share stay
 * off for demo output and while [ResultState.busyText] is set.
 */
@Composable
private fun ResultActions(
    item: WorkItem,
    result: ResultState,
    actions: RenderActions,
) {
    // The finished job's title heads the action list.
    Text(item.title, color = theme().text, style = typo().title)
    // An optional message from ResultState appears as an info notice above the buttons.
    result.message?.let { InlineNotice(it, tone = NoticeKind.Info) }
    if (result.demo) {
        InlineNotice("Demo result: a real render would play here. Save and share need a real video.", tone = NoticeKind.Info)
    }
    // Busy is true whenever busyText is set, and it turns off the save, share and Instagram
    // buttons together.
    val busy = result.busyText != null
    // After saving, the label changes and the button turns off: with saved true it reads "Saved to
    // gallery" and cannot be pressed again.
    ActionButton(
        text = if (result.saved) "Saved to gallery" else "Save to gallery",
        onClick = actions.onSave,
        modifier = Modifier.fillMaxWidth(),
        enabled = !result.demo && !busy && !result.saved,
    )
    // Unlike Save, Share stays on after the video is saved and only turns off for demo output or
    // while busy.
    ActionButton(
        "Share",
        actions.onShare,
        modifier = Modifier.fillMaxWidth(),
        style = ButtonStyle.Tonal,
        enabled = !result.demo && !busy,
    )
    // The Instagram button is shown only when result.instagram is true and follows the same demo
    // and busy rules as Share.
    if (result.instagram) {
        ActionButton("Open Instagram", actions.onOpenInstagram, modifier = Modifier.fillMaxWidth(),
            style = ButtonStyle.Tonal, enabled = !result.demo && !busy)
    }
    // The busy text sits under the buttons it has turned off.
    result.busyText?.let { Text(it, color = theme().textMuted, style = typo().caption) }
    // Edit stays on in every state, even for demo output or while busy.
    ActionButton("Edit and re-render", actions.onEdit, modifier = Modifier.fillMaxWidth(), style = ButtonStyle.Ghost)
}

// --------------------------------------------------------------------------------------------
// Renders: progress of everything you have started here.
// --------------------------------------------------------------------------------------------

/** Progress of everything you have started here. */
@Composable
internal fun RendersList(
    items: List<WorkItem>,
    now: Long,
    actions: RendersActions,
    templateTitle: (WorkItem) -> String,
    padding: PaddingValues,
) {
    // With no items the screen shows an empty message and returns before any LazyColumn is built.
    if (items.isEmpty()) {
        EmptyMessage(
            title = "No videos yet",
            body = "Videos you make from a template show up here, with their status.",
            glyph = PlayIcon,
            modifier = Modifier.padding(top = EmptyTopInset + padding.calculateTopPadding()),
        )
        return
    }
    // The caller's top padding is added to the list's own top inset so the first row clears the
    // app bar.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = ListTopInset + padding.calculateTopPadding(), bottom = ListBottomInset),
        verticalArrangement = Arrangement.spacedBy(ListGap),
    ) {
        // The whole list lives in one lazy item with a fixed key. Every row is composed together
        // inside a single Section rather than one lazy item per row.
        item(key = "hdr") {
            // The subtitle makes clear that removing a row affects only this list.
            Section(subtitle = "Removing a video here only hides it from this list.") {
                // Each row's detail joins the status text and the time since createdAt, measured
                // from the caller's now, so ages refresh when now changes; tapping a row calls
                // onOpen, the trailing button calls onRemove, and no row is ever shown as
                // selected.
                items.forEach { item ->
                    ListItem(
                        title = templateTitle(item),
                        detail = "${WorkLogic.statusText(item)} \u00b7 ${TimeText.ago(now, item.createdAt)}",
                        leading = { WorkGlyph(item) },
                        trailing = {
                            GlyphButton(
                                onClick = { actions.onRemove(item) },
                                label = "Remove from the list",
                                tint = theme().textMuted,
                                icon = IconSet.remove.regularVector(),
                            )
                        },
                        selected = false,
                        onClick = { actions.onOpen(item) },
                    )
                }
            }
        }
    }
}
