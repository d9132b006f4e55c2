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
import app.ui.compose.AppComponents
import app.ui.compose.AppColors
import app.ui.compose.IconSizes
import app.ui.compose.Spacing
import app.ui.compose.StatusTone
import `fun`.harshit.keeltrends.logic.Counts
import `fun`.harshit.keeltrends.logic.DefaultAudioPref
import `fun`.harshit.keeltrends.logic.Money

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
            verticalArrangement = Arrangement.spacedBy(Spacing.small()),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                AppComponents.Notice(
                    text = "Trends are not on your server yet. It is being built; try again later.",
                    tone = StatusTone.Warning,
                    actionLabel = "Check",
                    onAction = actions.onRefresh
                )
            }
        )
        status == null && state.statusLoading -> AppComponents.Loading(lines = 3, card = false)
        // No status and no loading means the fetch failed or never ran. The server's error text is
        // preferred over the generic one.
        status == null -> Column(
            modifier = Modifier.padding(horizontal = sidePadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                AppComponents.Notice(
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
            AppComponents.Section(
                title = "Your server",
                subtitle = null,
                content = {
                    val used = status.fetchesToday
                    val cap = status.fetchCap
                    val line = if (used != null && cap != null) "$used of $cap"
                    else "Unknown"
                    AppComponents.Row(title = "Link fetches today", value = line)
                    AppComponents.Row(
                        title = "Understanding the trend",
                        value = yesNo(status.geminiConfigured, "Ready", "Not set up"),
                        valueColor = if (status.geminiConfigured == true) AppColors.ok else AppColors.bad
                    )
                    AppComponents.Row(
                        title = "Video tools",
                        value = yesNo(status.ffmpeg, "Ready", "Missing"),
                        valueColor = if (status.ffmpeg == true) AppColors.ok else AppColors.bad
                    )
                    val cost = status.inrToday
                    val costLine = cost?.let {
                        // The token suffix is added only when `tokensToday` is present, for
                        // example "<rupees> (1.2k tokens)". If `inrToday` is null, the whole line
                        // is "Unknown" even when tokens are known.
                        Money.rs(it.toDouble()) +
                            (status.tokensToday?.let { t -> " (${Counts.tokens(t.toLong())} tokens)" } ?: "")
                    } ?: "Unknown"
                    AppComponents.Row(title = "Cost today", value = costLine)
                }
            )
        }
    }
    // The caption can appear under the "not on server" notice too, as long as an older status is
    // still held. A `fetchedAt` of zero or less shows no caption.
    if (status != null && state.fetchedAt > 0) {
        AppComponents.Caption(state.fetchedAt, Modifier.padding(horizontal = Spacing.small() + sidePadding))
    }
}

// A missing flag means the server did not report it.
private fun yesNo(v: Boolean?, yes: String, no: String): String = when (v) {
    true -> yes
    false -> no
    null -> "Unknown"
}

@Composable
fun SettingsList(state: SettingsState, actions: SettingsActions, padding: PaddingValues) {
    // The icon size doubles as the horizontal inset, so cards line up with icon-width gutters.
    val sidePadding = IconSizes.iconSize()
    // Dialog visibility is kept in `remember`, so it survives recomposition. It is lost if this
    // composable leaves the composition.
    var confirm by remember { mutableStateOf(false) }
    // Only the top inset from the caller's padding is applied. The bottom uses a fixed spacing
    // instead.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(top = Spacing.large() + padding.calculateTopPadding(), bottom = Spacing.extraLarge()),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        state.note?.let {
            AppComponents.Notice(
                text = it,
                modifier = Modifier.padding(horizontal = sidePadding),
                tone = StatusTone.Success
            )
        }

        ServerCard(state, actions, sidePadding)

        Column(
            modifier = Modifier.padding(horizontal = sidePadding),
            verticalArrangement = Arrangement.spacedBy(Spacing.small()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BlockHeader("Default audio")
            // The option labels and the `onChoose` lookup both come from
            // `DefaultAudioPref.entries`. Reordering the enum therefore keeps the index, the
            // ordinal and the entry in step.
            AppComponents.Choice(
                options = DefaultAudioPref.entries.map { it.label },
                chosen = state.pref.ordinal,
                onChoose = { actions.onPref(DefaultAudioPref.entries[it]) },
                null
            )
            Text(
                text = "Where a new video starts. \"My music\" is always chosen per video, " +
                    "because it needs a song from your phone.",
                color = AppColors.hint,
                style = AppComponents.typography().small
            )
        }

        AppComponents.Section(
            title = "Storage",
            subtitle = "Removes saved template lists, thumbnails, picked files and downloaded " +
                "videos. Jobs in progress and your video history stay.",
            content = {
                AppComponents.Row("Clear local cache", onClick = { confirm = true }, destructive = true)
            }
        )

        AppComponents.Section(
            title = "About",
            subtitle = "No analytics. Links, file names and your photos are never logged; only " +
                "counts are. Updates come from Keel Store.",
            content = {
                AppComponents.Row(
                    title = "Version",
                    value = state.version,
                    onClick = actions.onVersionTap
                )
                AppComponents.Row(
                    title = "What it does",
                    detail = "Turns a reel into a template of its cuts, timing and effects, then " +
                        "makes your video from your own photos and clips."
                )
            }
        )

        // The Developer section exists only once `demoUnlocked` is true. Otherwise demo mode
        // cannot be toggled from this screen.
        if (state.demoUnlocked) {
            AppComponents.Section(
                title = "Developer",
                subtitle = "Demo mode fills the app with sample templates and fake renders, to try " +
                    "the whole flow. Nothing is sent to your server.",
                content = {
                    AppComponents.Toggle(
                        label = "Demo mode",
                        checked = state.demo,
                        onChange = actions.onDemo,
                        null,
                        null,
                        null,
                        false
                    )
                }
            )
        }
    }

    // The dialog is placed outside the scrolling column. It closes before `onClearCache` runs, so
    // it does not stay open during the clear.
    if (confirm) {
        AppComponents.Confirm(
            title = "Clear local cache?",
            body = "Saved lists and thumbnails will be downloaded again when you need them.",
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
