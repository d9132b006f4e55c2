/*
 * Wraps one private SharedPreferences file by name, with defaulted reads and a single string
 * write; raw stays open for anything else. putString uses apply, so the disk write happens in the
 * background.
 */
package suite

import android.content.Context
import android.content.SharedPreferences

/** A named SharedPreferences file with the few typed reads the apps use. */
class Prefs(ctx: Context, name: String) {
    val raw: SharedPreferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** False when unset. */
    fun bool(key: String): Boolean = raw.getBoolean(key, false)

    /** Null when unset. */
    fun string(key: String): String? = raw.getString(key, null)

    fun putString(key: String, value: String) {
        raw.edit().putString(key, value).apply()
    }
}
