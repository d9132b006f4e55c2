/*
 * Everything a create request needs: template, picks, text, audio choice, intensity, speed and
 * align.
 */
package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.AudioMode

data class CreateInputs(
	val templateId: String,
	val picks: List<Pick>,
	val text: Map<String, String>,
	val mode: AudioMode,
	val audio: AudioPick?,
	val intensity: Float,
	val speed: Float,
	val align: Boolean
)
