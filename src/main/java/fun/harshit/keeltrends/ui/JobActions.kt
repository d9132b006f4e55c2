package `fun`.harshit.keeltrends.ui

// Callbacks for the job screen.
class JobActions(
    val onBack: () -> Unit = {},
    val onCancel: () -> Unit = {},
    val onRetry: () -> Unit = {},
    val onPickVideo: () -> Unit = {},
    val onOpenTemplate: (String) -> Unit = {},
    val onCheckAgain: () -> Unit = {},
)
