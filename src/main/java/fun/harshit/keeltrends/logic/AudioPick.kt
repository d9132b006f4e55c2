/*
 * A chosen audio file: path, name, length in milliseconds and size.
 */
package `fun`.harshit.keeltrends.logic

data class AudioPick(val path: String, val name: String, val durationMs: Long, val bytes: Long)
