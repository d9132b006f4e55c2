package `fun`.harshit.keeltrends.ui

import `fun`.harshit.keeltrends.logic.ReelLink
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.model.TemplateKind

/**
 * Every user action on the Home page — clip entry, filters, templates, and work opening.
 */
class HomeActions(
    val onPasteChange:     (String) -> Unit                   = {},
    val onPasteFromClipboard: () -> Unit                      = {},
    val onAnalyze:         (ReelLink) -> Unit                 = {},
    val onPickVideo:       () -> Unit                         = {},
    val onUseClip:         () -> Unit                         = {},
    val onDismissClip:     () -> Unit                         = {},
    val onKind:            (TemplateKind?) -> Unit            = {},
    val onFavOnly:         (Boolean) -> Unit                  = {},
    val onOpenTemplate:    (String) -> Unit                   = {},
    val onToggleFav:       (String) -> Unit                   = {},
    val onOpenWork:        (WorkItem) -> Unit                 = {},
    val onRefresh:         () -> Unit                         = {},
)
