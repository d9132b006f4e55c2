package `fun`.harshit.keeltrends.ui

/** The template screen's callbacks; onBack defaults to none, the rest to doing nothing. */
class TemplateActions(
    val onBack: (() -> Unit)? = null,
    val onUse: () -> Unit = {},
    val onToggleFav: () -> Unit = {},
    val onRename: (String) -> Unit = {},
    val onArchive: () -> Unit = {},
    val onOpenSource: (String) -> Unit = {},
    val onRetry: () -> Unit = {},
)
