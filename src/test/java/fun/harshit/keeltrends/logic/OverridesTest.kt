/*
 * Checks Overrides, a set of per-template favourite, title and archive edits, and TemplateList,
 * which applies those edits to server rows. Overrides must survive a round trip through toJson and
 * parse, and parse must not throw on bad input. TemplateList.apply runs first, and ordered, filter
 * and kindsPresent then work on the already-edited rows.
 */
package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.TemplateKind
import `fun`.harshit.keeltrends.model.TemplateSummary
import org.junit.Assert.assertEquals
import org.junit.Test

class OverridesTest {

    /**
     * Only the id, kind and favourite flag vary between rows, and the title is always "Title "
     * plus the id.
     */
    private fun row(id: String, kind: TemplateKind = TemplateKind.Montage, fav: Boolean = false) =
        TemplateSummary(id, "Title $id", kind, null, 0, 1, null, null, null, fav)

    @Test
    fun roundTripsAndToleratesJunk() {
        val o = Overrides().withFavourite("a", false).withTitle("b", "New").withArchived("c")
        assertEquals(o, Overrides.parse(o.toJson()))
        // Unreadable input falls back to empty Overrides instead of failing.
        assertEquals(Overrides(), Overrides.parse("not json"))
        // Within the fav map, "yes" is read as true and "maybe" is dropped, so one bad entry does
        // not spoil the others.
        assertEquals(mapOf("x" to true), Overrides.parse("""{"fav":{"x":"yes","y":"maybe"}}""").favourites)
    }

    @Test
    fun appliedToTheListFiltersAndOrders() {
        // The override turns off a's server favourite and turns on b's, c is archived, and d gets
        // a new title.
        val ov = Overrides().withFavourite("b", true).withFavourite("a", false).withTitle("d", "Mine").withArchived("c")
        val rows = TemplateList.apply(
            listOf(row("a", fav = true), row("b"), row("c"), row("d", TemplateKind.Lipsync)), ov,
        )
        // The archived row c is removed, and the overridden favourite b is ordered first.
        assertEquals(listOf("b", "a", "d"), TemplateList.ordered(rows).map { it.id })
        assertEquals("Mine", rows.last().title)
        assertEquals(listOf("d"), TemplateList.filter(rows, TemplateKind.Lipsync, false).map { it.id })
        assertEquals(listOf("b"), TemplateList.filter(rows, null, true).map { it.id })
        assertEquals(listOf(TemplateKind.Montage, TemplateKind.Lipsync), TemplateList.kindsPresent(rows))
        // cleanTitle trims the text and turns newlines into spaces, and a title that is blank
        // after trimming becomes null.
        assertEquals("A B", TemplateList.cleanTitle(" A\nB "))
        assertEquals(null, TemplateList.cleanTitle("   "))
    }
}
