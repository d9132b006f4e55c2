package `fun`.harshit.keeltrends.ui

import `fun`.harshit.keeltrends.logic.ReelLink
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.model.TemplateKind
import `fun`.harshit.keeltrends.model.TemplateSummary

/** Everything the home screen shows, in one object. */
data class HomeState(
    val templates: List<TemplateSummary> = emptyList(),
    val loaded: Boolean = true,
    val fetchedAt: Long = 0,
    val refreshing: Boolean = false,
    val notOnServer: Boolean = false,
    val error: String? = null,
    val kinds: List<TemplateKind> = emptyList(),
    val kindFilter: TemplateKind? = null,
    val favOnly: Boolean = false,
    val paste: String = "",
    val clipOffer: ReelLink? = null,
    val inProgress: List<WorkItem> = emptyList(),
    val queued: Int = 0,
    val online: Boolean = true,
    val selectedId: String? = null,
    val demo: Boolean = false,
)
