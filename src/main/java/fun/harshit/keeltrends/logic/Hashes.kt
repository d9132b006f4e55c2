package `fun`.harshit.keeltrends.logic

import java.security.MessageDigest

/** Stable hex names derived from strings. */
object Hashes {

    /** Lowercase hex sha256 of the UTF-8 bytes. */
    fun sha256Hex(input: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(input.toByteArray())
            .joinToString("") { b -> hexByte(b) }

    /** The first [n] hex chars of sha256 of [input]. */
    fun short(input: String, n: Int = 16): String = sha256Hex(input).take(n)

    /**
     * Two digits with a leading zero keep every byte two chars wide, so the digest is always 64
     * hex chars.
     */
    private fun hexByte(b: Byte): String = "%02x".format(b)
}
