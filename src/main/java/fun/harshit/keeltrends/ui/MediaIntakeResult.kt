/*
 * Pairs a media file with a byte count and its source URL.
 */
package `fun`.harshit.keeltrends.ui

import java.io.File

private class MediaIntakeResult(
    val file: File,
    val bytes: Long,
    val sourceUrl: String,
)
