package `fun`.harshit.keeltrends.data

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File

/**
 * A streaming request body that reports byte-level upload progress as it writes. Never buffers the
 * file whole — it copies in chunks straight to the sink.
 */
class ProgressBody(
    private val file: File,
    private val type: String,
    private val onProgress: (Float) -> Unit,
) : RequestBody() {
    override fun contentType() = type.toMediaType()
    override fun contentLength() = file.length()
    override fun writeTo(sink: BufferedSink) {
        // At least 1 so an empty file cannot divide by zero.
        val total = file.length().coerceAtLeast(1L)
        file.inputStream().use { input ->
            val buf = ByteArray(64 * 1024)
            var sent = 0L
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                sink.write(buf, 0, n)
                sent += n
                // Reported once per chunk of up to 64 KB. Clamped because the file may grow while
                // it is sent.
                onProgress((sent.toDouble() / total).toFloat().coerceIn(0f, 1f))
            }
        }
    }
}
