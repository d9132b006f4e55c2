package `fun`.harshit.keeltrends.model

/** Lightweight summary row of a template. */
data class TemplateSummary(
    val id: String,
    val title: String,
    val kind: TemplateKind,
    val thumbUrl: String?,
    val durationMs: Long,
    val slots: Int,
    val createdAt: String?,
    val creator: String?,
    val sourceUrl: String?,
    val favourite: Boolean = false,
)
