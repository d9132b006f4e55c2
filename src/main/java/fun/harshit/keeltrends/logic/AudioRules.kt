/*
 * Decides which audio modes a template offers, which mode to start with, and whether a choice can
 * be submitted.
 */
package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.AudioInfo
import `fun`.harshit.keeltrends.model.AudioMode

object AudioRules {
	fun available(audio: AudioInfo): List<AudioMode> = buildList {
		if (audio.originalAvailable) add(AudioMode.Original)
		// Custom and None are always offered; Original only when the template has its own audio.
		add(AudioMode.Custom)
		add(AudioMode.None)
	}

	fun initial(audio: AudioInfo, pref: DefaultAudioPref): AudioMode = resolve(
		when (pref) {
			DefaultAudioPref.Template -> audio.defaultMode
			DefaultAudioPref.Original -> AudioMode.Original
			DefaultAudioPref.None -> AudioMode.None
		},
		audio
	)

	fun resolve(mode: AudioMode, audio: AudioInfo): AudioMode = when {
		mode == AudioMode.Original && !audio.originalAvailable -> AudioMode.None
		// Custom is never a starting mode: it falls back to Original when present, else None.
		mode == AudioMode.Custom -> if (audio.originalAvailable) AudioMode.Original else AudioMode.None
		else -> mode
	}

	/**
	 * Original needs template audio and None always passes.
	 */
	fun canSubmit(mode: AudioMode, audio: AudioInfo, custom: AudioPick?): Boolean = when (mode) {
		AudioMode.Original -> audio.originalAvailable
		// Custom audio must be non-empty and at most 25 MiB.
		AudioMode.Custom -> custom != null && custom.bytes in 1L..VideoLimits.AUDIO_MAX_BYTES
		AudioMode.None -> true
	}

	fun note(mode: AudioMode): String? =
		if (mode == AudioMode.Original) ORIGINAL_NOTE else null

	const val ORIGINAL_NOTE =
		"Original audio is for your own use: posting it elsewhere may be muted. " +
				"Tip: add the trending audio inside Instagram when you post"
}
