package `fun`.harshit.keeltrends.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import `fun`.harshit.keeltrends.logic.Hashes
import `fun`.harshit.keeltrends.logic.ImageMath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.SharedHttp
import okhttp3.Request
import java.io.File

/**
 * Image loading for bounded preview slots. Images are decoded at a sample size matched to the slot,
 * cached in a bounded memory LRU keyed by source+slot, and remote images are backed by a trimmed
 * disk cache in the app cache dir. Decoding runs off the main thread.
 */
object Images {

    /** Decode sized to the slot: reads the bounds first, then decodes with a sample size for
     *  [maxPx]. Returns null when the bounds can't be read. */
    internal fun decode(file: File, maxPx: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        // A non-positive width means the bounds pass could not read the file as an image, so the
        // full decode is skipped.
        if (bounds.outWidth <= 0) return null
        return BitmapFactory.decodeFile(
            file.absolutePath,
            BitmapFactory.Options().apply {
                // The sample size comes from the bounds read above, so the full-resolution bitmap
                // is never allocated.
                inSampleSize = ImageMath.sampleSize(bounds.outWidth, bounds.outHeight, maxPx)
            },
        )
    }

    /** Display LRU, sized in KB of pixel bytes so scrolling can't flood memory. */
    internal val mem = object : LruCache<String, ImageBitmap>(24_576) {
        // Cost is counted in KB at 4 bytes per pixel against a 24,576 KB budget; a 720x720 bitmap
        // costs 720*720*4/1024 = 2025 KB.
        override fun sizeOf(key: String, value: ImageBitmap): Int =
            value.asAndroidBitmap().let { it.width * it.height * 4 / 1024 }
    }

    // 60 MB cap for the on-disk image cache.
    private const val MAX_DISK = 60L * 1024 * 1024
    internal fun dir(): File = File(TrendsEnv.app.cacheDir, "trends_img").apply { mkdirs() }

    // Deletes the oldest cached files until the cache fits under MAX_DISK.
    internal fun trim() {
        // Oldest first by modification time. If the directory can't be listed, nothing is trimmed.
        val files = dir().listFiles()?.sortedBy { it.lastModified() } ?: return
        var total = files.sumOf { it.length() }
        for (f in files) { if (total <= MAX_DISK) break; total -= f.length(); f.delete() }
    }

    /** Local image file at [path], decoded for the slot. */
    suspend fun file(path: String, maxPx: Int = 640): ImageBitmap? = withContext(Dispatchers.IO) {
        // The key includes maxPx, so one file at two slot sizes is cached twice. The "f:" prefix
        // keeps it apart from remote keys.
        val key = "f:$path:$maxPx"
        mem.get(key)?.let { return@withContext it }
        val bmp = runCatching { decode(File(path), maxPx)?.asImageBitmap() }.getOrNull()
        bmp?.let { mem.put(key, it) }
        bmp
    }

    /** Remote image fetched through the server's image request. The download is capped; the bytes
     *  are cached on disk, then decoded sample-sized and memory-LRU'd. */
    suspend fun remote(path: String, maxPx: Int = 720): ImageBitmap? = withContext(Dispatchers.IO) {
        val key = "r:$path:$maxPx"
        mem.get(key)?.let { return@withContext it }
        // The disk name depends only on the path, so one download serves every slot size.
        val cacheFile = File(dir(), "${Hashes.short(path, 24)}.img")
        if (!cacheFile.exists()) {
            // With no repos or server yet, nothing is fetched or cached, and a later call retries.
            val repos = TrendsEnv.repos.value ?: return@withContext null
            val req = repos.server.imageRequest(path) ?: return@withContext null
            try {
                val builder = Request.Builder().url(req.url)
                req.headers.forEach { (k, v) -> builder.header(k, v) }
                val response = SharedHttp.client.newCall(builder.get().build())
                    .execute()
                response.use { resp ->
                    if (!resp.isSuccessful) return@withContext null
                    val body = resp.body?.bytes() ?: return@withContext null
                    // Bodies over 8 MB are dropped and never written to disk.
                    if (body.size > 8 * 1024 * 1024) return@withContext null // cap download
                    cacheFile.outputStream().use { it.write(body) }
                }
                // The new file is the newest, so trimming removes older entries first.
                trim()
            } catch (e: Exception) {
                // A part-written file would pass the exists check above, so it goes.
                cacheFile.delete()
                return@withContext null
            }
        }
        // A failed decode is not cached in memory, so the next call decodes again.
        val bmp = runCatching { decode(cacheFile, maxPx)?.asImageBitmap() }.getOrNull()
        bmp?.let { mem.put(key, it) }
        bmp
    }
}
