package `fun`.harshit.keeltrends.data

import java.io.File

/** An imported video file with its size, duration and dimensions. */
class ImportedVideo(val file: File, val bytes: Long, val durationMs: Long, val w: Int, val h: Int)
