/*
 * Renders two bottom-sheet prompts with Compose: a risk note before the first reel, and a summary
 * of a locally picked video. Each Content function lays its items out in a full-width column with
 * the shared horizontal padding, bottom padding and spacing. Each Sheet function wraps its content
 * in a medium-size AppSheet and passes onCancel both to the sheet and to the content, so a dismiss
 * runs the same callback as the Cancel button. The caller owns the intake state and all callbacks;
 * these functions only render them and forward taps.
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
import app.ui.compose.ActionButton as AppButton
import app.ui.compose.AppSheet
import app.ui.compose.ButtonStyle as ButtonVariant
import app.ui.compose.LoadingRow
import app.ui.compose.SheetSize
import app.ui.compose.theme
import app.ui.compose.horizontalPadding as screenPadding
import app.ui.compose.Spacing.large as sheetBottomPadding
import app.ui.compose.Spacing.medium as sheetSpacing
import app.ui.compose.typo
import `fun`.harshit.keeltrends.logic.Sizes
import `fun`.harshit.keeltrends.model.Durations

/** The risk note shown before the first reel. */
@Composable
fun RiskContent(
    onContinue: () -> Unit,
    onCancel: () -> Unit,
) {
    val pad = screenPadding()
    // Only this column scrolls, so the four text blocks and both buttons stay reachable if they
    // exceed the medium sheet height. Because verticalScroll comes before padding, the padding
    // sits inside the scrolled content.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = pad)
                .padding(bottom = sheetBottomPadding),
        verticalArrangement = Arrangement.spacedBy(sheetSpacing),
    ) {
        Text(text = "Before your first reel", color = theme().text, style = typo().title)
        Text(
            text =
                "Some Instagram reels cannot be opened from a link. If a link fails, " +
                    "save the reel and share the video file instead.",
            color = theme().text,
            style = typo().body,
        )
        Text(
            text = "Templates copy a trend's structure, not the creator's footage.",
            color = theme().text,
            style = typo().body,
        )
        // The cost is fixed text here and is not computed from the reel.
        Text(text = "Costs about Rs 1-3 per reel.", color = theme().text, style = typo().body)
        AppButton("Continue", onContinue, Modifier.fillMaxWidth())
        // The Ghost variant gives Cancel less weight than Continue. Both buttons fill the width,
        // so they stack vertically.
        AppButton("Cancel", onCancel, Modifier.fillMaxWidth(), ButtonVariant.Ghost)
    }
}

/** [RiskContent] in a medium-height sheet; dismissing it cancels. */
@Composable
fun RiskSheet(
    onContinue: () -> Unit,
    onCancel: () -> Unit,
) {
    AppSheet(onCancel, null, setOf(SheetSize.Medium)) {
        RiskContent(onContinue = onContinue, onCancel = onCancel)
    }
}

/** Local video intake: preparing, ready summary, or a plain failure. */
@Composable
fun VideoIntakeContent(
    intake: VideoIntake,
    onAnalyze: () -> Unit,
    onCancel: () -> Unit,
    onPickAnother: () -> Unit,
) {
    val pad = screenPadding()
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = pad)
                .padding(bottom = sheetBottomPadding),
        verticalArrangement = Arrangement.spacedBy(sheetSpacing),
    ) {
        Text(text = "Analyze this video", color = theme().text, style = typo().title)
        // Each intake state shows its own set of rows under the shared title. Only Ready offers
        // Analyze, and only Failed offers picking another video.
        when (intake) {
            VideoIntake.Preparing -> LoadingRow("Reading the video")
            is VideoIntake.Ready -> {
                // A non-positive durationMs leaves the suffix empty, so a Ready intake with
                // durationMs 0 shows only the Sizes.mb text. With durationMs 65000, the line shows
                // the size followed by ", " and Durations.clock(65000).
                val duration =
                    if (intake.durationMs > 0) ", ${Durations.clock(intake.durationMs)}" else ""
                Text(text = Sizes.mb(intake.bytes) + duration, color = theme().text, style = typo().body)
                Text(
                    text = "Keel will find its cuts, timing and effects and build a template.",
                    color = theme().textMuted,
                    style = typo().caption,
                )
                AppButton("Analyze", onAnalyze, Modifier.fillMaxWidth())
                AppButton("Cancel", onCancel, Modifier.fillMaxWidth(), ButtonVariant.Ghost)
            }
            is VideoIntake.Failed -> {
                Text(text = intake.message, color = theme().error, style = typo().body)
                AppButton("Pick another video", onPickAnother, Modifier.fillMaxWidth())
                // Close calls the same onCancel as Cancel in the Ready branch, so a failure ends
                // the sheet the same way a cancel does.
                AppButton("Close", onCancel, Modifier.fillMaxWidth(), ButtonVariant.Ghost)
            }
        }
    }
}

/** [VideoIntakeContent] in a medium-height sheet; dismissing it cancels. */
@Composable
fun VideoIntakeSheet(
    state: VideoIntake,
    onAnalyze: () -> Unit,
    onCancel: () -> Unit,
    onPickAnother: () -> Unit,
) {
    // The wrapper renames state to intake and forwards every callback unchanged.
    AppSheet(onCancel, null, setOf(SheetSize.Medium)) {
        VideoIntakeContent(intake = state, onAnalyze = onAnalyze, onCancel = onCancel, onPickAnother = onPickAnother)
    }
}
