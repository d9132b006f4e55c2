/*
 * Unit tests for the create flow's rules on one parsed spec: a required face slot, a required
 * video slot with a 3 s minimum, an optional slot, a caption capped at 5 characters, and no
 * original audio. CreateRules.check reports reasons in a fixed order, SlotRules and VideoLimits
 * check size before length, InputsJson round-trips and drops picks whose files are gone, and
 * AudioRules picks the initial mode from the user preference.
 */
package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.AudioMode
import `fun`.harshit.keeltrends.model.SlotType
import `fun`.harshit.keeltrends.model.TemplateParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CreateRulesTest {

    private val spec = TemplateParser.parse("""{"id":"t","audio":{"originalAvailable":false},
        "slots":[{"id":"face","label":"Face"},{"id":"clip","type":"video","label":"Clip","minDurationMs":3000},
                 {"id":"extra","required":false}],
        "textFields":[{"id":"caption","maxLen":5}],
        "timeline":[{"startMs":0,"endMs":1000}]}""")!!

    /**
     * Builds a Pick at path "/p/<slot>" with defaults of a 900x1600 photo, no duration and 1000
     * bytes; each call changes only what it checks.
     */
    private fun pick(slot: String, type: SlotType = SlotType.Photo, w: Int = 900, h: Int = 1600, dur: Long = 0, bytes: Long = 1000) =
        Pick(slot, type, "/p/$slot", w, h, dur, bytes)

    @Test
    fun checkListsReasonsInOrderUntilReady() {
        val first = CreateRules.check(spec, emptyMap(), AudioMode.Custom, null)
        // With nothing picked, the missing required slots are listed in spec order in one reason,
        // optional extra is left out, and Custom audio without a song adds a second reason.
        assertEquals(CreateCheck(false, listOf("Add face, clip", "Choose a song for My music")), first)
        val picks = mapOf("face" to pick("face", w = 1920, h = 1080), "clip" to pick("clip", SlotType.Video, dur = 1000))
        // Once slots are filled, the 1 s clip under its 3 s minimum is reported, then the audio
        // mode the spec lacks; the 1920x1080 face photo adds no reason.
        assertEquals(
            listOf("Clip: This clip is 1 s long. This slot needs at least 3 s.", "Original audio is not available"),
            CreateRules.check(spec, picks, AudioMode.Original, null).reasons,
        )
        val ok = picks + ("clip" to pick("clip", SlotType.Video, dur = 3000))
        assertTrue(CreateRules.check(spec, ok, AudioMode.Custom, AudioPick("/a", "song", 1000, 5)).ready)
        // cleanText trims leading spaces, cuts to maxLen 5 so "abcdefg" becomes "abcde", and drops
        // the "nope" id the spec lacks.
        assertEquals(mapOf("caption" to "abcde"), CreateRules.cleanText(spec, mapOf("caption" to "  abcdefg", "nope" to "x")))
    }

    @Test
    fun slotRulesCheckSizeThenLengthThenCrop() {
        val clip = spec.slots[1]
        // Size is checked first: 30,000,000 bytes is reported even though 10 ms is also under the
        // minimum.
        assertEquals(SlotIssue.TooBig(30_000_000), SlotRules.check(clip, pick("clip", SlotType.Video, dur = 10, bytes = 30_000_000)))
        // A zero duration is not flagged as too short.
        assertNull(SlotRules.check(clip, pick("clip", SlotType.Video, dur = 0)))
        val cropped = SlotRules.check(spec.slots[0], pick("face", w = 1000, h = 1000)) as SlotIssue.Cropped
        // A 1000x1000 square loses 0.4375 in this slot, and the text shows 43 percent.
        assertEquals(0.4375f, cropped.fraction, 0.001f)
        assertEquals("The edges will be cropped to fit (about 43 percent).", cropped.text())
        // 30,000,000 bytes reads as 28 MB, that is 28.6 MiB shown whole, against a 25 MB limit.
        assertEquals("This video is 28 MB. The limit is 25 MB. Pick a shorter clip.", SlotIssue.TooBig(30_000_000).text())
    }

    @Test
    fun videoLimitsCheckReadabilityThenSizeThenLength() {
        // Zero bytes is Unreadable before any other check.
        assertEquals(VideoCheck.Unreadable, VideoLimits.checkForAnalysis(0, 1000))
        // 200 MiB (200 shl 20) is TooBig although 999,999 ms would also be too long, so size is
        // checked before length.
        assertEquals(VideoCheck.TooBig(200L shl 20, VideoLimits.ANALYZE_MAX_BYTES), VideoLimits.checkForAnalysis(200L shl 20, 999_999))
        // 180,001 ms is one ms over; 180,000 is exactly the limit and passes.
        assertEquals(VideoCheck.TooLong(180_001, VideoLimits.ANALYZE_MAX_MS), VideoLimits.checkForAnalysis(1, 180_001))
        assertEquals(VideoCheck.Ok, VideoLimits.checkForAnalysis(1, 180_000))
        assertNull(VideoLimits.message(VideoCheck.Ok))
        // 181,000 ms is shown as 3:01 against the 3:00 limit.
        assertEquals(
            "This video is 3:01 long. The limit is 3:00. Try a shorter one.",
            VideoLimits.message(VideoCheck.TooLong(181_000, VideoLimits.ANALYZE_MAX_MS)),
        )
        assertEquals(
            "This video is 200 MB. The limit is 100 MB. Trim it or record a shorter one.",
            VideoLimits.message(VideoCheck.TooBig(200L shl 20, VideoLimits.ANALYZE_MAX_BYTES)),
        )
    }

    @Test
    fun inputsJsonRoundTripsAndDropsWhatIsGone() {
        val inputs = CreateInputs(
            "t", listOf(pick("face"), pick("clip", SlotType.Video, dur = 4000)), mapOf("caption" to "hi"),
            AudioMode.Custom, AudioPick("/a.mp3", "song", 1000, 5), 1.2f, 0.9f, false,
        )
        // The predicate says which stored paths still exist; with all true, the decode equals the
        // original.
        assertEquals(inputs, InputsJson.decode(InputsJson.encode(inputs)) { true })
        // Only /p/clip exists, so face is dropped, the /a.mp3 audio is dropped and the mode falls
        // back to None.
        val partial = InputsJson.decode(InputsJson.encode(inputs)) { it == "/p/clip" }!!
        assertEquals(listOf("clip"), partial.picks.map { it.slotId })
        assertNull(partial.audio)
        assertEquals(AudioMode.None, partial.mode)
        // Both malformed inputs decode to null.
        assertNull(InputsJson.decode("""{"picks":[]}"""))
        assertNull(InputsJson.decode("[]"))
    }

    @Test
    fun audioRulesResolveThePreference() {
        val none = spec.audio
        // orig allows original audio and has Custom as its default mode.
        val orig = none.copy(originalAvailable = true, defaultMode = AudioMode.Custom)
        // Without original audio only Custom and None are offered.
        assertEquals(listOf(AudioMode.Custom, AudioMode.None), AudioRules.available(none))
        // Preferring Original when the template lacks it gives None.
        assertEquals(AudioMode.None, AudioRules.initial(none, DefaultAudioPref.Original))
        // With original audio available, the Template preference gives Original, not the spec's
        // Custom default.
        assertEquals(AudioMode.Original, AudioRules.initial(orig, DefaultAudioPref.Template))
        // An unknown stored value falls back to Template.
        assertEquals(DefaultAudioPref.Template, DefaultAudioPref.of("bogus"))
    }
}
