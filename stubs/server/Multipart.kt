package stubs.server

/** One part of a multipart/form-data body. */
class Part(val name: String, val filename: String?, val contentType: String?, val data: ByteArray)

/**
 * Splits a whole multipart/form-data body into its parts by field name. Returns null when the
 * Content-Type is not multipart/form-data, has no boundary, or the body is malformed.
 */
fun parseMultipart(contentType: String?, body: ByteArray): Map<String, Part>? {
    if (contentType == null || !contentType.trim().lowercase().startsWith("multipart/form-data")) return null
    val boundary = Regex("boundary=(\"?)([^\";]+)\\1", RegexOption.IGNORE_CASE)
        .find(contentType)?.groupValues?.get(2)?.trim() ?: return null
    val delim = "--$boundary".toByteArray(Charsets.ISO_8859_1)
    val nextDelim = "\r\n--$boundary".toByteArray(Charsets.ISO_8859_1)
    val headEnd = "\r\n\r\n".toByteArray(Charsets.ISO_8859_1)
    val parts = LinkedHashMap<String, Part>()
    var pos = indexOf(body, delim, 0).takeIf { it >= 0 } ?: return null
    while (true) {
        pos += delim.size
        // "--" right after a delimiter closes the body.
        if (pos + 1 < body.size && body[pos] == DASH && body[pos + 1] == DASH) return parts
        // Padding spaces between a delimiter and its CRLF, which multipart readers are meant to
        // accept, make this return null.
        if (pos + 1 >= body.size || body[pos] != CR || body[pos + 1] != LF) return null
        pos += 2
        val hEnd = indexOf(body, headEnd, pos).takeIf { it >= 0 } ?: return null
        val headers = String(body, pos, hEnd - pos, Charsets.ISO_8859_1).split("\r\n")
            .mapNotNull { line -> line.indexOf(':').takeIf { it > 0 }?.let { line.substring(0, it).trim().lowercase() to line.substring(it + 1).trim() } }
            .toMap()
        val start = hEnd + headEnd.size
        val end = indexOf(body, nextDelim, start).takeIf { it >= 0 } ?: return null
        val disposition = headers["content-disposition"] ?: return null
        val name = Regex("(?:^|;)\\s*name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: return null
        val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
        // A repeated field name keeps only its last part, though form data may carry several parts
        // under one name.
        parts[name] = Part(name, filename, headers["content-type"], body.copyOfRange(start, end))
        pos = end + 2 // at the "--boundary" that follows the CRLF
    }
}

private const val DASH = '-'.code.toByte()
private const val CR = '\r'.code.toByte()
private const val LF = '\n'.code.toByte()

private fun indexOf(hay: ByteArray, needle: ByteArray, from: Int): Int {
    outer@ for (i in from..hay.size - needle.size) {
        for (j in needle.indices) if (hay[i + j] != needle[j]) continue@outer
        return i
    }
    return -1
}
