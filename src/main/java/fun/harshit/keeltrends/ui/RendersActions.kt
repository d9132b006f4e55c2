package `fun`.harshit.keeltrends.ui

import `fun`.harshit.keeltrends.logic.WorkItem

// Callbacks for the renders list: each row's open/remove actions pass the row's WorkItem.
class RendersActions(
    val onOpen: (WorkItem) -> Unit = {},
    val onRemove: (WorkItem) -> Unit = {},
)
