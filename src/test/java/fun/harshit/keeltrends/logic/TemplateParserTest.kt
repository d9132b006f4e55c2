/*
 * Checks TemplateParser, which turns template JSON into a spec by filling defaults, repairing
 * values and skipping parts it cannot read, and SpecValidator, which reports issues in the parsed
 * spec. Parse repairs are recorded in warnings. The validator's validate, errors and isUsable run
 * afterwards on the parsed result. A spec with only warnings stays usable, while structural errors
 * make it unusable. parseList reads the lighter summary rows used by the template list.
 */
package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.AudioMode
import `fun`.harshit.keeltrends.model.Severity
import `fun`.harshit.keeltrends.model.SlotType
import `fun`.harshit.keeltrends.model.SpecValidator
import `fun`.harshit.keeltrends.model.TemplateKind
import `fun`.harshit.keeltrends.model.TemplateParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TemplateParserTest {

    /**
     * The fixture holds a padded title, a hyphenated kind, "yes" as a boolean, a bpm of 500, a
     * non-numeric beat, padded and upper-case layer types, a maxLen of 900 and a second scene with
     * no id. Each of these is checked below.
     */
    private val good = """{"version":1,"id":"t1","title":" Glow up ","kind":"Before-After","favorite":true,
        "canvas":{"w":1080,"h":1920,"fps":30},
        "audio":{"originalAvailable":"yes","bpm":500,"beatsMs":[0,500,"x",1000],"defaultMode":"original"},
        "slots":[{"id":"before","type":"photo","required":true},{"id":"after","type":" VIDEO ","aspect":"1:1","align":"face"}],
        "textFields":[{"id":"caption","maxLen":900,"default":"hi"}],
        "timeline":[{"id":"s0","startMs":0,"endMs":2000,"layers":[{"type":"PHOTO","slot":"before"},{"type":"text","field":"caption"}]},
                    {"startMs":2000,"endMs":4000,"layers":[{"type":"video","slot":"after"}]}],
        "cost":{"tokens":12000,"inr":1.4}}"""

    @Test
    fun goodSpecParsesWithDefaultsAndIsUsable() {
        val s = TemplateParser.parse(good)!!
        assertEquals("Glow up", s.title)
        assertEquals(TemplateKind.BeforeAfter, s.kind)
        assertTrue(s.favourite)
        // The duration is the end of the last scene, 4000 ms, because the fixture gives no canvas
        // duration.
        assertEquals(4000L, s.durationMs)
        assertTrue(s.audio.originalAvailable)
        // The bpm of 500 is dropped to null, and the "x" beat is skipped while the numeric beats
        // stay in order.
        assertNull(s.audio.bpm)
        assertEquals(listOf(0L, 500L, 1000L), s.audio.beatsMs)
        assertEquals(AudioMode.Original, s.audio.defaultMode)
        assertEquals(SlotType.Video, s.slots[1].type)
        // The label comes from the slot id, so "after" becomes "After". The aspect "1:1" becomes
        // the ratio 1f.
        assertEquals("After", s.slots[1].label)
        assertEquals(1f, s.slots[1].aspectRatio)
        // A maxLen of 900 is capped at 500.
        assertEquals(500, s.textFields[0].maxLen)
        // A scene with no id is named from its start, so a start of 2000 gives "s2000".
        assertEquals("s2000", s.timeline[1].id)
        assertTrue(s.warnings.isEmpty())
        assertTrue(SpecValidator.validate(s).isEmpty())
    }

    @Test
    fun repairedSpecKeepsWarningsButStaysUsable() {
        // The missing version, the last scene (which has no startMs) and the slot with no id are
        // repaired or skipped during parsing. The validator then works on what remains.
        val s = TemplateParser.parse("""{"id":"t2","slots":[{"id":"a","required":false},{"type":"photo"}],
            "timeline":[{"startMs":0,"endMs":3000,"layers":[{"slot":"a","motion":[{"tMs":500},{"tMs":100}]}]},
                        {"startMs":2000,"endMs":4000},{"endMs":10}],
            "canvas":{"durationMs":1000},"audio":{"beatsMs":[10,5]}}""")!!
        assertEquals(listOf("no version", "scene without times skipped", "slot without id skipped"), s.warnings)
        val issues = SpecValidator.validate(s)
        assertTrue(issues.all { it.severity == Severity.Warning })
        // The validator finds five issues in the parsed spec, and every one is a warning, so the
        // spec stays usable.
        assertEquals(5, issues.size)
        assertTrue(SpecValidator.isUsable(s))
    }

    @Test
    fun damagedSpecReportsEachError() {
        // A duplicate slot id, a first scene whose end equals its start, references to a missing
        // slot and a missing text field, and a second scene that starts earlier than the first.
        val s = TemplateParser.parse("""{"id":"t3","slots":[{"id":"a"},{"id":"a"}],
            "timeline":[{"startMs":1000,"endMs":1000,"layers":[{"slot":"b"},{"type":"text","field":"nope"}]},
                        {"startMs":500,"endMs":900}]}""")!!
        val errors = SpecValidator.errors(s).map { it.message }
        // The errors come in a fixed order: slot checks first, then each scene's checks together.
        // Scenes are numbered from 1, and an end equal to the start counts as ending before it
        // starts.
        assertEquals(
            listOf(
                "Two slots share the same id", "Scene 1 ends before it starts",
                "Scene 1 uses a slot that does not exist", "Scene 1 uses a text field that does not exist",
                "Scene 2 starts before the one before it",
            ),
            errors,
        )
        assertFalse(SpecValidator.isUsable(s))
    }

    @Test
    fun rejectsWhatIsNotATemplate() {
        // Input that is not an object, input with no id, and input longer than MAX_BYTES all
        // return null.
        assertNull(TemplateParser.parse("[1,2]"))
        assertNull(TemplateParser.parse("""{"title":"no id"}"""))
        assertNull(TemplateParser.parse("x".repeat(TemplateParser.MAX_BYTES + 1)))
    }

    @Test
    fun parseListReadsBothShapes() {
        // The templates wrapper is read. The slot count comes from an array's length or from a
        // plain number, 1 counts as favourite, and the creator comes from the source object.
        val rows = TemplateParser.parseList("""{"templates":[{"id":"a","slots":[1,2,3],"favourite":1,"source":{"creator":"@c"}},
            {"id":" "},{"id":"b","title":"","slots":2,"kind":"slideshow"}]}""")!!
        // The row whose id is blank is skipped.
        assertEquals(listOf("a", "b"), rows.map { it.id })
        assertEquals(3, rows[0].slots)
        assertTrue(rows[0].favourite)
        assertEquals("@c", rows[0].creator)
        // An empty title becomes "Untitled template", and the slideshow kind maps to Montage.
        assertEquals("Untitled template", rows[1].title)
        assertEquals(TemplateKind.Montage, rows[1].kind)
        // A bare array gives an empty list, but an object with any other key gives null.
        assertEquals(0, TemplateParser.parseList("[]")!!.size)
        assertNull(TemplateParser.parseList("""{"items":[]}"""))
    }
}
