/*
 * Keeps one bearer token in the private suite_identity preferences file. accept asks a content
 * provider for it and stores any non-blank value. token then returns that value until a later
 * accept overwrites it. A failed accept leaves the stored token as it was.
 */
package suite

import android.content.Context
import android.net.Uri

/**
 * The bearer token that the Keel launcher hands out. [accept] reads it from one of the launcher's
 * content providers and keeps it; [token] is the kept one.
 */
class Identity(ctx: Context) {
    private val app = ctx.applicationContext
    private val store = app.getSharedPreferences("suite_identity", Context.MODE_PRIVATE)

    fun token(): String? = store.getString(KEY_TOKEN, null)

    /** Queries [uri] for a "token" column; a non-blank value is stored and accepted. */
    fun accept(uri: Uri): Boolean {
        val found = try {
            app.contentResolver.query(uri, null, null, null, null)?.use { c ->
                val col = c.getColumnIndex(KEY_TOKEN)
                // Only the first row is read. A cursor without a token column or with no rows
                // gives null, and so does a null cursor from query.
                if (col >= 0 && c.moveToFirst()) c.getString(col) else null
            }
        } catch (_: Exception) {
            // A missing, refusing or broken provider is simply not accepted.
            null
        }
        if (found.isNullOrBlank()) return false
        // apply writes to disk in the background, but SharedPreferences updates its in-memory copy
        // at once, so token called right after sees the new value.
        store.edit().putString(KEY_TOKEN, found).apply()
        return true
    }

    companion object {
        private const val KEY_TOKEN = "token"

        /** Authority prefixes answering content://<prefix>.token/token. */
        val tokenProviders: List<String> = listOf("fun.harshit.keel")

        /** Authority prefixes answering content://<prefix>.suite/identity. */
        val suiteProviders: List<String> = listOf("fun.harshit.keel")
    }
}
