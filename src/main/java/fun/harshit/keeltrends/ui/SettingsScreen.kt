/*
 * Draws the Settings tab from a SettingsState and sends every tap to SettingsActions. SettingsList
 * stacks a note, the server card, the default audio choice, storage, about and, when unlocked, the
 * developer section in one scrolling column. ServerCard picks one of four server views from
 * notOnServer, status and statusLoading, and yesNo turns optional server flags into labels.
 * Clearing the cache goes through a confirmation dialog whose open flag lives only in this
 * composable.
 */
package `fun`.harshit.keeltrends.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.unit.Dp
import app.ui.compose.Choice
import app.ui.compose.ConfirmDialog
import app.ui.compose.Freshness
import app.ui.compose.ListItem
import app.ui.compose.Loading
import app.ui.compose.Notice
import app.ui.compose.Section
import app.ui.compose.Toggle
import app.ui.compose.typo
import app.ui.compose.theme
import app.ui.compose.horizontalPadding
import app.ui.compose.Spacing
import app.ui.compose.SnackbarKind as StatusTone
import `fun`.harshit.keeltrends.logic.Counts
import `fun`.harshit.keeltrends.logic.DefaultAudioPref
import `fun`.harshit.keeltrends.logic.Money

/**
 * Shows one of: the not-on-server notice, a loading placeholder, an error notice with Retry, or
 * the server figures; both notices call the same onRefresh action.
 */
@Composable
private fun ServerCard(state: SettingsState, actions: SettingsActions, sidePadding: Dp) {
    // The state fields are copied into locals so that `status` smart-casts to non-null in the
    // `else` branch below.
    val notOnServer = state.notOnServer
    val status = state.status
    // Branch order matters. "Not on server" wins even over a known status. While a refresh is
    // loading, an already known status stays on screen, because only a null status shows the
    // loading placeholder.
    when {
        notOnServer -> Column(
            modifier = Modifier.padding(horizontal = sidePadding),
            verticalArrangement = Arrangement.spacedBy(Spacing.small),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                Notice(
                    text = "Trends are not on your server yet. It is being built; try again later.",
                    tone = StatusTone.Warning,
                    actionLabel = "Check",
                    onAction = actions.onRefresh
                )
            }
        )
        // Three placeholder rows stand in for the server section while the first status loads.
        status == null && state.statusLoading -> Loading(rows = 3, boxed = false)
        // No status and no loading means the fetch failed or never ran. The server's error text is
        // preferred over the generic one.
        status == null -> Column(
            modifier = Modifier.padding(horizontal = sidePadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                Notice(
                    text = state.statusError ?: "Server status is not available right now.",
                    tone = StatusTone.Warning,
                    actionLabel = "Retry",
                    onAction = actions.onRefresh
                )
            }
        )
        else -> {
            // A null flag reads "Unknown" but is still coloured `bad`, because the colour tests
            // `== true`.
            Section(
                title = "Your server",
                subtitle = null,
                content = {
                    val used = status.fetchesToday
                    val cap = status.fetchCap
                    val line = if (used != null && cap != null) "$used of $cap"
                    else "Unknown"
                    ListItem(title = "Link fetches today", value = line)
                    ListItem(
                        title = "Understanding the trend",
                        value = yesNo(status.geminiConfigured, "Ready", "Not set up"),
                        valueColor = if (status.geminiConfigured == true) theme().success else theme().error
                    )
                    ListItem(
                        title = "Video tools",
                        value = yesNo(status.ffmpeg, "Ready", "Missing"),
                        valueColor = if (status.ffmpeg == true) theme().success else theme().error
                    )
                    val cost = status.inrToday
                    val costLine = cost?.let {
                        // The token suffix is added only when `tokensToday` is present, for
                        // example "<rupees> (1.2k tokens)". If `inrToday` is null, the whole line
                        // is "Unknown" even when tokens are known.
                        Money.rs(it.toDouble()) +
                            (status.tokensToday?.let { t -> " (${Counts.tokens(t.toLong())} tokens)" } ?: "")
                    } ?: "Unknown"
                    ListItem(title = "Cost today", value = costLine)
                }
            )
        }
    }
    // The caption can appear under the "not on server" notice too, as long as an older status is
    // still held. A `fetchedAt` of zero or less shows no caption.
    if (status != null && state.fetchedAt > 0) {
        // The caption is indented by one small step more than the cards beside it.
        Freshness(state.fetchedAt, Modifier.padding(horizontal = Spacing.small + sidePadding))
    }
}

// A missing flag means the server did not report it.
private fun yesNo(v: Boolean?, yes: String, no: String): String = when (v) {
    true -> yes
    false -> no
    null -> "Unknown"
}

/**
 * Lays out the whole Settings tab; padding comes from the tab layout and carries the status-bar
 * inset.
 */
@Composable
fun SettingsList(state: SettingsState, actions: SettingsActions, padding: PaddingValues) {
    // The same side margin as the other screens, after the window's width.
    val sidePadding = horizontalPadding()
    // Dialog visibility is kept in `remember`, so it survives recomposition. It is lost if this
    // composable leaves the composition.
    var confirm by remember { mutableStateOf(false) }
    // Only the top inset from the caller's padding is applied. The bottom uses a fixed spacing
    // instead.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(top = Spacing.large + padding.calculateTopPadding(), bottom = Spacing.extraLarge),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A note from the last settings action, shown on top in the success tone; with no note
        // nothing takes its place.
        state.note?.let {
            Notice(
                text = it,
                modifier = Modifier.padding(horizontal = sidePadding),
                tone = StatusTone.Success
            )
        }

        // The server card takes the same side margin as the sections below.
        ServerCard(state, actions, sidePadding)

        Column(
            modifier = Modifier.padding(horizontal = sidePadding),
            verticalArrangement = Arrangement.spacedBy(Spacing.small),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BlockHeader("Default audio")
            // The option labels and the `onChoose` lookup both come from
            // `DefaultAudioPref.entries`. Reordering the enum therefore keeps the index, the
            // ordinal and the entry in step.
            Choice(
                options = DefaultAudioPref.entries.map { it.label },
                chosen = state.pref.ordinal,
                onChoose = { actions.onPref(DefaultAudioPref.entries[it]) },
            )
            // Explains why one choice is picked per video rather than set as the default here.
            Text(
                text = "Where a new video starts. \"My music\" is always chosen per video, " +
                    "because it needs a song from your phone.",
                color = theme().textMuted,
                style = typo().caption
            )
        }

        // Tapping only opens the dialog; nothing is cleared until Clear is pressed.
        Section(
            title = "Storage",
            subtitle = "Removes saved template lists, thumbnails, picked files and downloaded " +
                "videos. Jobs in progress and your video history stay.",
            content = {
                ListItem("Clear local cache", onClick = { confirm = true }, destructive = true)
            }
        )

        Section(
            title = "About",
            subtitle = "No analytics. Links, file names and your photos are never logged; only " +
                "counts are. Updates come from Keel Store.",
            content = {
                ListItem(
                    title = "Version",
                    value = state.version,
                    onClick = actions.onVersionTap
                )
                ListItem(
                    title = "What it does",
                    detail = "Turns a reel into a template of its cuts, timing and effects, then " +
                        "makes your video from your own photos and clips."
                )
            }
        )

        // The Developer section exists only once `demoUnlocked` is true. Otherwise demo mode
        // cannot be toggled from this screen.
        if (state.demoUnlocked) {
            // Flipping the toggle only calls onDemo; the switch shows state.demo, so it moves only
            // once the caller's state changes.
            Section(
                title = "Developer",
                subtitle = "Demo mode fills the app with sample templates and fake renders, to try " +
                    "the whole flow. Nothing is sent to your server.",
                content = {
                    Toggle(
                        label = "Demo mode",
                        checked = state.demo,
                        onChange = actions.onDemo,
                    )
                }
            )
        }
    }

    // The dialog is placed outside the scrolling column. It closes before `onClearCache` runs, so
    // it does not stay open during the clear.
    if (confirm) {
        // Dismissing, by Cancel or by tapping outside, closes the dialog without clearing.
        ConfirmDialog(
            title = "Clear local cache?",
            message = "Saved lists and thumbnails will be downloaded again when you need them.",
            confirmLabel = "Clear",
            onConfirm = {
                confirm = false
                actions.onClearCache()
            },
            onDismiss = { confirm = false },
            destructive = true
        )
    }
}
