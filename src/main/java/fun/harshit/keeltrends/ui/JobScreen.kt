/*
 * Draws the status screen for one background job from a nullable WorkItem, an online flag and a
 * JobActions bundle of callbacks. JobScreen picks the title, handles a missing item, then stacks
 * the job title, a queued notice, the stage list and a block chosen by status. Stages marks each
 * stage label as done, active, stopped or pending from the item's stage index and status.
 * FailedBlock turns a PlainError into a message, an optional tip and recovery buttons. Every user
 * choice leaves through a JobActions callback; nothing here changes the item itself.
 */
package `fun`.harshit.keeltrends.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.ui.compose.IconSet
import app.ui.compose.ActionButton
import app.ui.compose.AppIcon
import app.ui.compose.AppScaffold
import app.ui.compose.CheckIcon
import app.ui.compose.EmptyMessage
import app.ui.compose.ErrorMessage
import app.ui.compose.ListItem
import app.ui.compose.Notice
import app.ui.compose.ProgressBar
import app.ui.compose.Section
import app.ui.compose.WarningIcon
import app.ui.compose.typo
import app.ui.compose.theme
import app.ui.compose.ButtonStyle
import app.ui.compose.SnackbarKind as NoticeTone
import app.ui.compose.horizontalPadding
import app.ui.compose.Spacing
import `fun`.harshit.keeltrends.logic.JobErrors
import `fun`.harshit.keeltrends.logic.JobStages
import `fun`.harshit.keeltrends.logic.PlainError
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkKind
import `fun`.harshit.keeltrends.logic.WorkStatus

/** The screen for one job: what is happening, and what the user can do about it. */
@Composable
fun JobScreen(item: WorkItem?, online: Boolean, actions: JobActions) {
    AppScaffold(
        title = if (item?.isFile == true) "Reading the video" else "Reading the reel",
        onBack = actions.onBack,
        scrollable = false,
    ) { inner ->
        if (item == null) {
            // A null item gets only this message, placed below the scaffold's top inset.
            EmptyMessage(title = "This job is gone", modifier = Modifier.padding(top = Spacing.large + inner.calculateTopPadding()), body = "It may have been cleared from this phone.", glyph = IconSet.gone.regularVector())
            // Leaving the lambda here keeps the rest of the body from reading a null item.
            return@AppScaffold
        }
        val pad = horizontalPadding()
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState())
                .padding(top = Spacing.medium + inner.calculateTopPadding(), bottom = Spacing.extraLarge),
            verticalArrangement = Arrangement.spacedBy(Spacing.large),
        ) {
            val failed = item.status == WorkStatus.Failed
            // The error is mapped only for Failed jobs, so other statuses skip the lookup.
            val error = if (failed) JobErrors.plain(item.errorCode, item.errorMessage) else null

            Text(item.title, modifier = Modifier.padding(horizontal = pad), color = theme().text, style = typo().title)

            // Only queued jobs get this notice: info tone when online, warning tone when offline.
            if (item.status == WorkStatus.Queued) {
                Notice(
                    text = if (online) "Waiting to send. It will start in a moment."
                        else "No connection. This will start by itself when you are back online.",
                    modifier = Modifier.padding(horizontal = pad), tone = if (online) NoticeTone.Info else NoticeTone.Warning,
                )
            }

            Stages(item = item, failed = failed, pad = pad)

            when (item.status) {
                WorkStatus.Done -> Column(Modifier.padding(horizontal = pad), verticalArrangement = Arrangement.spacedBy(Spacing.compact)) {
                    Text("The template is ready.", color = theme().textMuted, style = typo().lead)
                    // The button stays disabled until a templateId exists, and the click also
                    // checks for null.
                    ActionButton("Open the template", onClick = { item.templateId?.let(actions.onOpenTemplate) }, modifier = Modifier.fillMaxWidth(), enabled = item.templateId != null)
                }
                // If the error computed above is null, this branch draws nothing.
                WorkStatus.Failed -> error?.let { FailedBlock(item, it, actions, pad) }
                WorkStatus.TimedOut -> Column(Modifier.padding(horizontal = pad), verticalArrangement = Arrangement.spacedBy(Spacing.compact)) {
                    Notice("This is taking longer than expected. The server may still finish, so it is worth checking again in a bit.", tone = NoticeTone.Warning)
                    ActionButton("Check again", onClick = actions.onCheckAgain, modifier = Modifier.fillMaxWidth())
                }
                WorkStatus.Cancelled -> EmptyMessage("Cancelled", body = "Nothing was added to your templates.", glyph = IconSet.cancelled.regularVector())
                else -> Column(Modifier.padding(horizontal = pad), verticalArrangement = Arrangement.spacedBy(Spacing.compact)) {
                    // The floor keeps a sliver of bar visible at the start: progress 0 is drawn as
                    // 0.03.
                    ProgressBar(progress = item.progress.coerceAtLeast(0.03f))
                    Text("This usually takes about a minute. You can leave this screen: it keeps working.", color = theme().textMuted, style = typo().caption)
                    ActionButton("Cancel", onClick = actions.onCancel, modifier = Modifier.fillMaxWidth(), style = ButtonStyle.Ghost)
                }
            }
        }
    }
}

@Composable
private fun Stages(item: WorkItem, failed: Boolean, pad: Dp) {
    val labels = JobStages.labels(item.isFile)
    // Clamping keeps an out-of-range stage on a real label: with four labels, stage 7 shows as 3
    // and stage -1 as 0.
    val current = item.stage.coerceIn(0, labels.lastIndex)
    Section(title = "Progress") {
        labels.forEachIndexed { index, label ->
            val done = item.status == WorkStatus.Done || index < current
            // Only the current stage can be active, and only while the job is Running or
            // Uploading.
            val active = !done && index == current && (item.status == WorkStatus.Running || item.status == WorkStatus.Uploading)
            val stopped = failed && index == current
            // Stopped wins over done, done over active, and anything left is pending.
            val icon = when {
                stopped -> WarningIcon to theme().error
                done -> CheckIcon to theme().success
                active -> IconSet.working.regularVector() to theme().accent
                else -> IconSet.pendingIcon.regularVector() to theme().textMuted
            }
            ListItem(
                title = label,
                detail = when {
                    stopped -> "Stopped here"
                    // This assumes the file upload fills the first fifth of progress, so 0.1 hands
                    // 0.5 to percent.
                    active && index == 0 && item.isFile && item.status == WorkStatus.Uploading -> "Sending ${percent(item.progress / 0.2f)}"
                    active -> "Working"
                    else -> null
                },
                leading = { AppIcon(icon.first, null, tint = icon.second) },
            )
        }
    }
}

@Composable
private fun FailedBlock(item: WorkItem, e: PlainError, actions: JobActions, pad: Dp) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Spacing.compact)) {
        ErrorMessage(text = e.message, title = e.title)
        e.tip?.let { Text(it, Modifier.padding(horizontal = pad), color = theme().textMuted, textAlign = TextAlign.Center, style = typo().caption) }
        Column(Modifier.padding(horizontal = pad), verticalArrangement = Arrangement.spacedBy(Spacing.compact)) {
            // For a private-reason error, sharing the file is the main way forward. Retrying the
            // link is offered only for Analyze jobs that can analyze text.
            if (e.privateReason) {
                ActionButton("Share the video file instead", onClick = actions.onPickVideo, modifier = Modifier.fillMaxWidth())
                if (e.canAnalyzeText && item.kind == WorkKind.Analyze) {
                    ActionButton("Try the link again", onClick = actions.onRetry, style = ButtonStyle.Tonal, modifier = Modifier.fillMaxWidth())
                }
            } else if (e.canAnalyzeText) {
                // Without a private reason, a plain retry appears only when text analysis is
                // possible.
                ActionButton("Retry", onClick = actions.onRetry, modifier = Modifier.fillMaxWidth())
            }
            // For the too_long and too_big codes, picking another video is offered. A
            // private-reason error skips this, since it already shows a video button.
            if (!e.privateReason && e.code in listOf("too_long", "too_big")) {
                ActionButton("Pick another video", onClick = actions.onPickVideo, style = ButtonStyle.Tonal, modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
