/*
 * Keeps one body file and one meta file per key. The meta file holds the fetch time on its first
 * line and the etag on its second, empty when there is none. Both methods are synchronized, and
 * any I/O or format failure reads as no entry or as a skipped write.
 */
package cache

import `fun`.harshit.keeltrends.logic.Hashes
import java.io.File

/** Raw bodies with their etag and fetch time, one pair of files per key under [dir]. */
class DiskStore(private val dir: File) {

    class Entry(val body: String, val etag: String?, val fetchedAt: Long)

    /** Keys hold "/", so each is stored under the hex sha-256 of the key. */
    private fun name(key: String): String = Hashes.sha256Hex(key)

    @Synchronized
    fun read(key: String): Entry? = try {
        val body = File(dir, name(key) + ".body")
        /**
         * A missing meta file throws here and a bad time throws below; the catch turns both into
         * null.
         */
        val meta = File(dir, name(key) + ".meta").readLines()
        if (!body.exists() || meta.isEmpty()) null
        else Entry(body.readText(), meta.getOrNull(1)?.ifEmpty { null }, meta[0].toLong())
    } catch (_: Exception) {
        null
    }

    @Synchronized
    fun write(key: String, entry: Entry) {
        try {
            dir.mkdirs()
            // Written to a temp file and renamed, so a reader never sees half a body.
            val tmp = File(dir, name(key) + ".tmp")
            tmp.writeText(entry.body)
            tmp.renameTo(File(dir, name(key) + ".body"))
            File(dir, name(key) + ".meta").writeText("${entry.fetchedAt}\n${entry.etag.orEmpty()}")
        } catch (_: Exception) {
            // A cache that cannot be written only means the next start fetches again.
        }
    }
}
