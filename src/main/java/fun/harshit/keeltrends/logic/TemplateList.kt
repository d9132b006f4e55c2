package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.TemplateKind
import `fun`.harshit.keeltrends.model.TemplateSpec
import `fun`.harshit.keeltrends.model.TemplateSummary

/**
 * The fetched-list surface the caller names.
 *
 * Everything here is **pure and local**: it takes the rows the caller already has and returns
 * what to show. Nothing calls the server.
 */
object TemplateList {

    /** A template with the caller's local favourite/title in effect. */
    fun apply(spec: TemplateSpec, ov: Overrides): TemplateSpec =
        spec.copy(
            title = ov.titles[spec.id] ?: spec.title,
            favourite = ov.favourite(spec.id, spec.favourite),
        )

    /** The fetched list, minus archived, with local edits applied. Order preserved. */
    fun apply(rows: List<TemplateSummary>, ov: Overrides): List<TemplateSummary> =
        rows.filter { it.id !in ov.archived }.map {
            // Archived rows are dropped before any edit is applied. A local title replaces the
            // fetched one only when one is stored for that id. The favourite flag comes from the
            // overrides, with the fetched value passed in as the fallback. Row order is kept, so
            // ordered() can sort the result afterwards.
            it.copy(title = ov.titles[it.id] ?: it.title, favourite = ov.favourite(it.id, it.favourite))
        }

    /** The fetched list, filtered by kind and by favourites. Local; no refetch. */
    fun filter(
        rows: List<TemplateSummary>,
        kind: TemplateKind?,
        favouritesOnly: Boolean,
    ): List<TemplateSummary> = rows.filter { row ->
        (kind == null || row.kind == kind) &&
            (!favouritesOnly || row.favourite)
    }

    /** The kinds present in the fetched list, in the order of [TemplateKind.entries]. */
    fun kindsPresent(rows: List<TemplateSummary>): List<TemplateKind> =
        TemplateKind.entries.filter { kind -> rows.any { it.kind == kind } }

    /** Favourites first. Stable otherwise. */
    fun ordered(rows: List<TemplateSummary>): List<TemplateSummary> =
        rows.sortedByDescending { it.favourite }

    /** A one-line display title cut to 60 characters, or null if nothing is left. */
    fun cleanTitle(source: String): String? =
        source.replace('\n', ' ').trim().take(60).ifEmpty { null }
}
