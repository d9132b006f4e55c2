package `fun`.harshit.keeltrends.ui

import `fun`.harshit.keeltrends.model.Slot

/**
 * User actions on the Create page. The host decides what each one does.
 */
class CreateActions(
    val onBack:         () -> Unit               = {},
    val onPickSlot:     (Slot) -> Unit           = {},
    val onRemoveSlot:   (String) -> Unit         = {},
    val onPickAudio:    () -> Unit               = {},
    val onClearAudio:   () -> Unit               = {},
    val onCreate:       () -> Unit               = {},
    val onCancelUpload: () -> Unit               = {},
)
