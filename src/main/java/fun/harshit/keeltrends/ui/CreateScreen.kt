/*
 * Builds the screen where a user fills a template's slots with photos or clips, enters its text,
 * chooses audio and tunes options before creating the video. CreateScreen places a scrolling
 * content area above CreateBar, which stays pinned at the bottom. The content area is either one
 * scrolling column or two side-by-side panes, and both layouts use the same SlotsBlock and
 * RestBlock. Edits to text, audio mode, sliders and the align toggle are written straight into
 * CreateModel's fields. Picking, removing, uploading and creating go through the CreateActions
 * callbacks. CreateBar recomputes model.check() on each composition to decide its message and
 * whether the create button is enabled.
 */
package `fun`.harshit.keeltrends.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.compose.PlayIcon
import app.ui.compose.Spacing as AppSpace
import app.ui.compose.theme
import app.ui.compose.ActionButton
import app.ui.compose.AppIcon
import app.ui.compose.AppScaffold
import app.ui.compose.Card
import app.ui.compose.Choice
import app.ui.compose.IconButton
import app.ui.compose.LinkButton
import app.ui.compose.ListItem
import app.ui.compose.Notice
import app.ui.compose.ProgressBar
import app.ui.compose.Section
import app.ui.compose.Slider
import app.ui.compose.TextField
import app.ui.compose.Toggle
import app.ui.compose.typo
import app.ui.compose.ButtonStyle
import app.ui.compose.ContinuousShape
import app.ui.compose.defaultShape
import app.ui.compose.IconSet
import app.ui.compose.horizontalPadding
import app.ui.compose.SnackbarKind as NoticeKind
import app.ui.compose.currentWindowSize
import `fun`.harshit.keeltrends.data.Images
import `fun`.harshit.keeltrends.data.MediaIntake
import `fun`.harshit.keeltrends.logic.AudioRules
import `fun`.harshit.keeltrends.logic.Counts
import `fun`.harshit.keeltrends.logic.Pick
import `fun`.harshit.keeltrends.logic.Sizes
import `fun`.harshit.keeltrends.logic.SlotRules
import `fun`.harshit.keeltrends.model.AudioMode
import `fun`.harshit.keeltrends.model.Durations
import `fun`.harshit.keeltrends.model.Slot
import `fun`.harshit.keeltrends.model.SlotType
import java.util.Locale

@Composable
fun CreateScreen(model: CreateModel, actions: CreateActions) {
    Column(Modifier.fillMaxSize()) {
        // The weight takes all height left over after CreateBar is measured, so the bar stays on
        // screen however long the content gets.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            AppScaffold(
                title = "Create video", onBack = actions.onBack,
            ) { inner ->
                val margin = horizontalPadding()
                // Any window at least 600dp wide gets the two-pane layout; a 599dp window still
                // gets the single column.
                val wide = currentWindowSize().widthDp >= 600
                // The scaffold's top inset is added here because the panes below apply it
                // themselves, so content starts just under the top bar.
                val top = AppSpace.small + inner.calculateTopPadding()
                if (wide) {
                    // two panes that scroll on their own: slots left, the rest right
                    Row(
                        Modifier.fillMaxSize().padding(top = top),
                        horizontalArrangement = Arrangement.spacedBy(AppSpace.large),
                    ) {
                        // Each pane remembers its own scroll state, so scrolling through the slots
                        // leaves the right pane where it was.
                        Column(
                            Modifier.weight(1f).verticalScroll(rememberScrollState())
                                .padding(bottom = AppSpace.extraLarge),
                            verticalArrangement = Arrangement.spacedBy(AppSpace.compact),
                        ) {
                            SlotsBlock(model, actions, margin)
                        }
                        Column(
                            Modifier.weight(1f).verticalScroll(rememberScrollState())
                                .padding(bottom = AppSpace.extraLarge),
                            verticalArrangement = Arrangement.spacedBy(AppSpace.large),
                        ) {
                            RestBlock(model, actions, margin)
                        }
                    }
                } else {
                    // On narrow windows one scroll state drives everything; slots sit in an inner
                    // column so they keep compact spacing while the other blocks use large
                    // spacing.
                    Column(
                        Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                            .padding(top = top, bottom = AppSpace.extraLarge),
                        verticalArrangement = Arrangement.spacedBy(AppSpace.large),
                    ) {
                        Column(verticalArrangement = Arrangement.spacedBy(AppSpace.compact)) {
                            SlotsBlock(model, actions, margin)
                        }
                        RestBlock(model, actions, margin)
                    }
                }
            }
        }
        CreateBar(model, actions)
    }
}

@Composable
private fun SlotsBlock(model: CreateModel, actions: CreateActions, margin: Dp) {
    BlockHeader("Your photos and clips", Modifier.padding(horizontal = margin))
    // The warning notice appears only while model.notice is non-null.
    model.notice?.let { Notice(it, Modifier.padding(horizontal = margin), NoticeKind.Warning) }
    for (slot in model.spec.slots) {
        // Picks are keyed by slot id; a slot with no entry passes null and renders its empty
        // state.
        val pick = model.picks[slot.id]
        SlotCard(slot, pick,
            onPick = { actions.onPickSlot(slot) },
            onRemove = { actions.onRemoveSlot(slot.id) },
            modifier = Modifier.padding(horizontal = margin))
    }
}

@Composable
private fun RestBlock(model: CreateModel, actions: CreateActions, margin: Dp) {
    if (model.spec.textFields.isNotEmpty()) {
        Column(Modifier.padding(horizontal = margin), verticalArrangement = Arrangement.spacedBy(AppSpace.medium)) {
            BlockHeader("Text")
            for (spec in model.spec.textFields) {
                // A field with no stored text shows as empty and counts as length 0 in the
                // counter.
                val value = model.texts[spec.id] ?: ""
                TextField(
                    value,
                    { model.texts[spec.id] = it.take(spec.maxLen) },
                    Modifier.fillMaxWidth(),
                    spec.label,
                    supportingText = "${value.length}/${spec.maxLen}",
                )
            }
        }
    }
    AudioBlock(model, actions, margin)
    OptionsBlock(model, margin)
}

@Composable
private fun AudioBlock(model: CreateModel, actions: CreateActions, margin: Dp) {
    val modes = AudioRules.available(model.spec.audio)
    Column(Modifier.padding(horizontal = margin), verticalArrangement = Arrangement.spacedBy(AppSpace.medium)) {
        BlockHeader("Audio")
        val labels = modes.map { it.label }
        // If the current mode is not among the available ones, indexOf gives -1 and the first
        // option shows as selected, but model.mode itself changes only when the user taps a
        // choice.
        val selected = modes.indexOf(model.mode).let { if (it < 0) 0 else it }
        Choice(labels, selected, { model.mode = modes[it] })
        val colors = theme()
        val styles = typo()
        // This line shows only when the template has no original audio. It comes before the mode
        // note so the two read in that order.
        if (!model.spec.audio.originalAvailable) {
            Text("This template has no original audio to keep.", color = colors.textMuted, style = styles.body)
        }
        val note = AudioRules.note(model.mode)
        // The period is appended here, so notes from AudioRules.note are shown as sentences.
        if (note != null) {
            Text("$note.", color = colors.textMuted, style = styles.body)
        }
        if (model.mode == AudioMode.None) {
            Text("The video will be silent.", color = colors.textMuted, style = styles.body)
        }
    }
    // The song picker appears only in Custom mode. A song already picked stays in model.audio
    // after switching modes; only onClearAudio removes it.
    if (model.mode == AudioMode.Custom) {
        val pick = model.audio
        Section(subtitle = "The beats of the template are matched to your song. Up to 25 MB.") {
            ListItem(
                if (pick == null) "Choose a song" else pick.name,
                if (pick == null) "Pick" else Durations.clock(pick.durationMs),
                actions.onPickAudio,
                null,
                { AppIcon(PlayIcon, null) },
            )
            if (pick != null) {
                LinkButton("Remove song", onClick = actions.onClearAudio)
            }
        }
    }
}

@Composable
private fun OptionsBlock(model: CreateModel, margin: Dp) {
    Column(Modifier.padding(horizontal = margin), verticalArrangement = Arrangement.spacedBy(AppSpace.medium)) {
        BlockHeader("Options")
        Slider(
            "Intensity", model.intensity, { model.intensity = it },
            String.format(Locale.US, "%.1fx", model.intensity),
            range = 0.5f..1.5f,
        )
        Slider(
            "Speed", model.speed, { model.speed = it },
            String.format(Locale.US, "%.2fx", model.speed),
            range = 0.8f..1.2f,
        )
    }
    // The align toggle is offered only when SlotRules reports that the template has something to
    // align.
    if (SlotRules.hasAlign(model.spec)) {
        Section(subtitle = "Faces and bodies in your photos are lined up so the change looks smooth.") {
            Toggle("Auto-align", model.align, { model.align = it })
        }
    }
}

@Composable
fun SlotCard(
    slot: Slot, pick: Pick?,
    onPick: () -> Unit, onRemove: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only picked slots are checked, so an empty required slot shows no issue text on its card.
    val issue = pick?.let { SlotRules.check(slot, it) }
    Card(modifier) {
        Row(horizontalArrangement = Arrangement.spacedBy(AppSpace.compact)) {
            // The preview has a fixed width and a height cap. SlotPreview's aspect ratio sets the
            // height within that cap.
            SlotPreview(slot, pick, Modifier.width(96.dp).heightIn(max = 170.dp))
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(AppSpace.small)) {
                val colors = theme()
                val styles = typo()
                Text(slot.label, color = colors.text, style = styles.title)
                val kind = if (slot.type == SlotType.Video) "Video" else "Photo"
                val need = if (slot.required) "required" else "optional"
                Text("$kind, $need, ${slot.aspect}", color = colors.textMuted, style = styles.label)
                if (slot.hint.isNotBlank()) Text(slot.hint, color = colors.textMuted, style = styles.body)
                SlotRules.alignNote(slot)?.let {
                    Text(it, color = colors.textFaint, style = styles.label)
                }
                // The length and size line appears only for video slots whose pick has a positive
                // duration.
                if (pick != null && slot.type == SlotType.Video && pick.durationMs > 0) {
                    val length = Durations.short(pick.durationMs)
                    val weight = Sizes.mb(pick.bytes)
                    Text("$length, $weight", color = colors.textMuted, style = styles.label)
                }
                if (issue != null) {
                    // Blocking issues use the error colour and all other issues use the warning
                    // colour.
                    val tone = if (issue.blocking) colors.error
                    else colors.warning
                    Text(issue.text(), color = tone, style = styles.label)
                }
                Row(
                    Modifier.padding(top = AppSpace.small),
                    horizontalArrangement = Arrangement.spacedBy(AppSpace.small),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ActionButton(
                        when {
                            pick != null -> "Replace"
                            slot.type == SlotType.Video -> "Choose video"
                            else -> "Choose photo"
                        },
                        onPick,
                        style = if (pick == null) ButtonStyle.Primary else ButtonStyle.Tonal,
                    )
                    if (pick != null) {
                        IconButton(
                            onRemove, "Remove ${slot.label}",
                            tint = colors.textMuted, icon = IconSet.remove.regularVector(),
                        )
                    }
                }
            }
        }
    }
}

/** The thumbnail for a slot, or a neutral frame at the slot's aspect. */
@Composable
private fun SlotPreview(slot: Slot, pick: Pick?, modifier: Modifier) {
    // When LocalLive is false no image is loaded, and the preview falls back to the icon branches
    // below.
    val live = LocalLive.current
    // Video picks load the thumbnail path from MediaIntake; photo picks load the picked file
    // itself.
    val path = pick?.let { if (it.type == SlotType.Video) MediaIntake.thumbPath(it.path) else it.path }
    // The state starts at null and reloads whenever path or live changes. Until the load returns,
    // the glyph or placeholder is shown.
    val bmp by produceState<ImageBitmap?>(null, path, live) {
        value = if (live && path != null) Images.file(path, 480) else null
    }
    val colors = theme()
    // The continuous shape is used only when the theme's corners value is exactly continuous; any
    // other value gets the default shape.
    val shape = if (colors.corners == "continuous") ContinuousShape(14, colors.radius)
    else defaultShape()
    // tile tone for surface level 2
    val fill = when (2.coerceIn(0, 2)) {
        // Because the level is 2, only the last branch runs. Dark themes blend raised 6.5% toward
        // text and light themes use sunken.
        0 -> colors.surface
        1 -> if (colors.dark) colors.raised else colors.surface
        else -> if (colors.dark) lerp(colors.raised, colors.text, 0.065f) else colors.sunken
    }
    Box(
        modifier.aspectRatio(slot.aspectRatio).clip(shape).background(fill),
        contentAlignment = Alignment.Center,
    ) {
        val img = bmp
        // The loaded bitmap wins first. A pick without a bitmap yet shows a type glyph in the
        // accent colour. An empty slot shows a plus over its aspect text.
        when {
            // Crop fills the whole frame and trims whatever overflows the slot's aspect.
            img != null -> Image(img, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            pick != null -> {
                val glyph = if (slot.type == SlotType.Video) PlayIcon else IconSet.photo.regularVector()
                AppIcon(glyph, contentDescription = null, tint = colors.accent, size = 28.dp)
            }
            else -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AppIcon(IconSet.add.regularVector(), null, tint = colors.textMuted, size = 24.dp)
                Text(slot.aspect, color = colors.textMuted, style = typo().aspect)
            }
        }
    }
}

@Composable
private fun CreateBar(model: CreateModel, actions: CreateActions) {
    val margin = horizontalPadding()
    // One check result drives both the status text and the enabled state, so the two always agree
    // within a composition.
    val check = model.check()
    val colors = theme()
    // bar tone for surface level 0
    val fill = when (0.coerceIn(0, 2)) {
        // With level 0 the first branch runs, so the bar uses the plain surface colour in both
        // light and dark themes.
        0 -> colors.surface
        1 -> if (colors.dark) colors.raised else colors.surface
        else -> if (colors.dark) lerp(colors.raised, colors.text, 0.065f) else colors.sunken
    }
    Column(
        Modifier.fillMaxWidth().background(fill).padding(horizontal = margin, vertical = AppSpace.medium),
        verticalArrangement = Arrangement.spacedBy(AppSpace.small),
    ) {
        val styles = typo()
        val uploadText = model.uploadText
        val error = model.error
        // While uploadText is set, the bar shows only progress and Cancel. The create button is
        // not composed, so it cannot be pressed again during an upload.
        if (uploadText != null) {
            // Progress is floored at 0.03 so a bar at 0 still shows a sliver; 0 draws as 0.03 and
            // 0.5 is unchanged.
            ProgressBar(model.uploadProgress.coerceAtLeast(0.03f))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(uploadText, Modifier.weight(1f), color = colors.textMuted, style = styles.body)
                LinkButton("Cancel", actions.onCancelUpload)
            }
        } else {
            // An error takes precedence over the not-ready reasons, and only the first reason is
            // shown. The error does not disable the button; only check.ready does.
            when {
                error != null -> Notice(error, tone = NoticeKind.Error)
                !check.ready -> Text(check.reasons.first(), color = colors.textMuted, style = styles.body)
                else -> Text(readySummary(model), color = colors.textMuted, style = styles.body)
            }
            ActionButton(
                "Create video", actions.onCreate, Modifier.fillMaxWidth(),
                enabled = check.ready,
            )
        }
    }
}

/**
 * The count is the number of entries in picks, which is the number of slots filled. It is worded
 * by Counts.plural.
 */
private fun readySummary(model: CreateModel): String =
    "Ready: ${Counts.plural(model.picks.size, "file")} added"
