/*
 * Parses JSON text leniently, then reads nodes through casts that yield null on a mismatch. The
 * number, boolean and string reads go through prim, so JSON null and non-primitives come back
 * null.
 */
package `fun`.harshit.keeltrends.model

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Tolerant accessors over a [JsonElement]. Each read accepts several shapes
 * and returns null rather than throwing.
 */
object JsonAccess {

    private val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }

    fun parse(text: String?): JsonElement? {
        if (text.isNullOrBlank()) return null
        return runCatching { json.parseToJsonElement(text) }.getOrNull()
    }

    fun obj(e: JsonElement?): JsonObject? = e as? JsonObject
    fun arr(e: JsonElement?): JsonArray? = e as? JsonArray
    fun prim(e: JsonElement?): JsonPrimitive? = (e as? JsonPrimitive)?.takeIf { it !is JsonNull }

    fun dbl(e: JsonElement?): Double? {
        val p = prim(e) ?: return null
        // NaN and infinite values are dropped, so callers only see finite numbers.
        return (p.doubleOrNull ?: return null).takeIf { !it.isNaN() && !it.isInfinite() }
    }

    fun long(e: JsonElement?): Long? {
        val p = prim(e) ?: return null
        // A decimal is truncated as a fallback, so 2.9 reads as 2.
        return p.longOrNull ?: p.doubleOrNull?.toLong()
    }

    fun bool(e: JsonElement?): Boolean? {
        val p = prim(e) ?: return null
        p.booleanOrNull?.let { return it }
        // Besides true and false, 1/yes and 0/no are accepted in any case; anything else is null.
        return when (p.content.lowercase()) {
            "1", "yes" -> true
            "0", "no" -> false
            else -> null
        }
    }

    /**
     * Text equal to the word null, even when quoted, counts as absent.
     */
    fun str(e: JsonElement?): String? = prim(e)?.content?.takeIf { it != "null" }
}
