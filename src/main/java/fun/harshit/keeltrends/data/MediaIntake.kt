/*
 * Brings picked media into the app's folder in four shapes: a video for analysis, a slot video
 * with a thumbnail, a re-encoded slot photo and an audio file. All but the photo go through copy,
 * which holds the provider's declared size and then the bytes actually read to a limit for each
 * kind. They then go through videoInfo for pixel size and length. All work runs on Dispatchers.IO,
 * and refusals surface as IntakeException carrying text for the user.
 */
package `fun`.harshit.keeltrends.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import `fun`.harshit.keeltrends.logic.AudioPick
import `fun`.harshit.keeltrends.logic.Hashes
import `fun`.harshit.keeltrends.logic.ImageMath
import `fun`.harshit.keeltrends.logic.Pick
import `fun`.harshit.keeltrends.logic.Sizes
import `fun`.harshit.keeltrends.logic.SlotIssue
import `fun`.harshit.keeltrends.logic.VideoCheck
import `fun`.harshit.keeltrends.logic.VideoLimits
import `fun`.harshit.keeltrends.model.SlotType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies picked media from a content URI into the app's own folder, so it outlives the picker's
 * permission, and reads what the rules need: size, length and pixel size. Files over their limit
 * are refused with an [IntakeException] that the UI shows as it is.
 */
object MediaIntake {

    private const val UNREADABLE = "Keel could not read this file. Try another one."

    /** A video to send for analysis; the length limit is checked by the caller. */
    suspend fun importForAnalysis(ctx: Context, uri: Uri, dir: File): ImportedVideo = withContext(Dispatchers.IO) {
        // The name is computed from the URI text alone, so each pick of the same URI targets the
        // same path.
        val file = File(dir, "vid_${Hashes.short(uri.toString())}.mp4")
        val bytes = copy(ctx, uri, file, VideoLimits.ANALYZE_MAX_BYTES) { tooLargeMessage(it) }
        // Width and height come back already swapped for rotated video, and as zeros when the
        // metadata cannot be read.
        val (w, h, ms) = videoInfo(file)
        ImportedVideo(file, bytes, ms, w, h)
    }

    /** A clip for a video slot, with a thumbnail beside it. */
    suspend fun importSlotVideo(ctx: Context, uri: Uri, slotId: String, dir: File): Pick = withContext(Dispatchers.IO) {
        val file = File(dir, "slot_${slotId}_${Hashes.short(uri.toString())}.mp4")
        val bytes = copy(ctx, uri, file, VideoLimits.SLOT_MAX_BYTES) { SlotIssue.TooBig(it).text() }
        val (w, h, ms) = videoInfo(file)
        // A thumbnail failure is silent; thumbPath then returns null for this clip.
        thumbnail(file, w, h)
        Pick(slotId, SlotType.Video, file.absolutePath, w, h, ms, bytes)
    }

    /** A photo for a photo slot, scaled to fit 2048 px and saved as JPEG. */
    suspend fun importPhoto(ctx: Context, uri: Uri, slotId: String, dir: File): Pick = withContext(Dispatchers.IO) {
        val file = File(dir, "slot_${slotId}_${Hashes.short(uri.toString())}.jpg")
        val bmp = try {
            ImageDecoder.decodeBitmap(ImageDecoder.createSource(ctx.contentResolver, uri)) { decoder, info, _ ->
                val (w, h) = ImageMath.fit(info.size.width, info.size.height)
                // fit gives the scaled size, but the decoder only gets it when needsResize says
                // the source is over the limit.
                if (ImageMath.needsResize(info.size.width, info.size.height)) decoder.setTargetSize(w, h)
                decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
            }
        } catch (e: Exception) {
            // Any decode failure, including a URI that cannot be opened, becomes the generic
            // unreadable message.
            throw IntakeException(UNREADABLE)
        }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, ImageMath.JPEG_QUALITY, it) }
        // The byte size is that of the JPEG written, not of the source, and the length is 0 for a
        // photo.
        Pick(slotId, SlotType.Photo, file.absolutePath, bmp.width, bmp.height, 0L, file.length())
    }

    /** A song for "My music". */
    suspend fun importAudio(ctx: Context, uri: Uri, dir: File): AudioPick = withContext(Dispatchers.IO) {
        val name = displayName(ctx, uri) ?: "Audio file"
        // The extension comes from the display name, with m4a when the name has no dot. The
        // default name "Audio file" has none, so it gets m4a.
        val file = File(dir, "audio_${Hashes.short(uri.toString())}.${name.substringAfterLast('.', "m4a")}")
        val bytes = copy(ctx, uri, file, VideoLimits.AUDIO_MAX_BYTES) {
            "This song is ${Sizes.mb(it)}. The limit is ${Sizes.mb(VideoLimits.AUDIO_MAX_BYTES)}. Pick a shorter one."
        }
        // Only the length is taken from videoInfo; it is 0 when the retriever cannot read the
        // file.
        AudioPick(file.absolutePath, name, videoInfo(file).third, bytes)
    }

    /** The thumbnail made for a slot video, or null when there is none. */
    fun thumbPath(videoPath: String): String? = File("$videoPath.thumb.jpg").takeIf { it.exists() }?.absolutePath

    private fun tooLargeMessage(bytes: Long): String =
        VideoLimits.message(VideoCheck.TooBig(bytes, VideoLimits.ANALYZE_MAX_BYTES))!!

    /** Copies at most [max] bytes; a bigger file is deleted and refused with [tooLarge]. */
    private fun copy(ctx: Context, uri: Uri, dest: File, max: Long, tooLarge: (Long) -> String): Long {
        // A size the provider declares is checked first, so a big file is refused before copying.
        declaredSize(ctx, uri)?.let { if (it > max) throw IntakeException(tooLarge(it)) }
        // openInputStream may throw or return null; both become the unreadable message.
        val input = try {
            ctx.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            null
        } ?: throw IntakeException(UNREADABLE)
        dest.parentFile?.mkdirs()
        // Counts the bytes actually read, so a provider that declared no size, or a wrong one, is
        // still held to max.
        var total = 0L
        input.use { i ->
            dest.outputStream().use { o ->
                val buf = ByteArray(64 * 1024)
                while (true) {
                    val n = i.read(buf)
                    if (n < 0) break
                    total += n
                    // The chunk that crosses max is not written. With max 100 and 64-byte chunks,
                    // the second read brings total to 128, so the loop stops with 64 bytes written
                    // and the file is deleted below.
                    if (total > max) break
                    o.write(buf, 0, n)
                }
            }
        }
        if (total > max) {
            dest.delete()
            // The message carries the bytes counted so far, at most one chunk over max, not the
            // full size of the file.
            throw IntakeException(tooLarge(total))
        }
        return total
    }

    private fun declaredSize(ctx: Context, uri: Uri): Long? = query(ctx, uri, OpenableColumns.SIZE)?.toLongOrNull()

    private fun displayName(ctx: Context, uri: Uri): String? = query(ctx, uri, OpenableColumns.DISPLAY_NAME)

    private fun query(ctx: Context, uri: Uri, column: String): String? = try {
        ctx.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { c ->
            val i = c.getColumnIndex(column)
            // Null when the provider lacks the column, returns no row, or stores null there.
            if (i >= 0 && c.moveToFirst() && !c.isNull(i)) c.getString(i) else null
        }
    } catch (_: Exception) {
        // A failed query counts as not known: copy falls back to counting bytes and the audio name
        // to its default.
        null
    }

    /** Width, height and length in ms; zeros for what the file does not tell. */
    private fun videoInfo(file: File): Triple<Int, Int, Long> {
        val r = MediaMetadataRetriever()
        return try {
            r.setDataSource(file.absolutePath)
            // Missing or non-numeric metadata counts as 0.
            fun num(key: Int) = r.extractMetadata(key)?.toLongOrNull() ?: 0L
            // A rotation of 90 or 270 swaps width and height; 0 or 180 keeps them.
            val rotated = num(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) % 180 == 90L
            val w = num(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
            val h = num(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
            Triple(if (rotated) h else w, if (rotated) w else h, num(MediaMetadataRetriever.METADATA_KEY_DURATION))
        } catch (_: Exception) {
            Triple(0, 0, 0L)
        } finally {
            // Wrapped so that a failure in release cannot replace the returned triple.
            runCatching { r.release() }
        }
    }

    /** A frame of at most 512 px beside the video; none when no frame can be read. */
    private fun thumbnail(video: File, w: Int, h: Int) {
        val r = MediaMetadataRetriever()
        try {
            r.setDataSource(video.absolutePath)
            // Takes a frame at or near the start of the clip.
            val frame = r.getFrameAtTime(0) ?: return
            // Uses the frame's own size when videoInfo reported zeros, and the rotation-aware
            // sizes from videoInfo otherwise.
            val (tw, th) = ImageMath.fit(if (w > 0) w else frame.width, if (h > 0) h else frame.height, 512)
            val small = Bitmap.createScaledBitmap(frame, tw, th, true)
            // Saved as the video path plus .thumb.jpg, which is the path thumbPath checks.
            File("${video.absolutePath}.thumb.jpg").outputStream().use {
                small.compress(Bitmap.CompressFormat.JPEG, ImageMath.JPEG_QUALITY, it)
            }
        } catch (_: Exception) {
        } finally {
            runCatching { r.release() }
        }
    }
}
