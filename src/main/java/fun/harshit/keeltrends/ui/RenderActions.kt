package `fun`.harshit.keeltrends.ui

// Callbacks for the result screen.
class RenderActions(
    val onBack: () -> Unit = {},
    val onEdit: () -> Unit = {},
    val onSave: () -> Unit = {},
    val onShare: () -> Unit = {},
    val onOpenInstagram: () -> Unit = {},
    val onCancel: () -> Unit = {},
)
