package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.JsonAccess
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * The local user state — favourites, renamed titles, and archived template ids — as one JSON blob.
 */
data class Overrides(
  val favourites: Map<String, Boolean> = emptyMap(),
  val titles: Map<String, String> = emptyMap(),
  val archived: Set<String> = emptySet(),
) {

  /** Whether [id] is a favourite, falling back to [fallback] when unset. */
  fun favourite(id: String, fallback: Boolean): Boolean = favourites[id] ?: fallback

  /** Returns a copy with [id] favourited or un-favourited. */
  fun withFavourite(id: String, on: Boolean): Overrides = copy(favourites = favourites + (id to on))

  /** Returns a copy with [id] archived. */
  fun withArchived(id: String): Overrides = copy(archived = archived + id)

  /** Returns a copy with [id] renamed to [title]. */
  fun withTitle(id: String, title: String): Overrides = copy(titles = titles + (id to title))

  /** Serialises to the stored JSON blob. */
  fun toJson(): String = buildJsonObject {
    // False values are written too, so an explicit un-favourite keeps overriding the true fallback
    // in favourite() after a reload.
    put("fav", buildJsonObject { favourites.forEach { (k, v) -> put(k, JsonPrimitive(v)) } })
    put("titles", buildJsonObject { titles.forEach { (k, v) -> put(k, JsonPrimitive(v)) } })
    put("archived", JsonArray(archived.map { JsonPrimitive(it) }))
  }.toString()

  companion object {
    /** Anything that is not a JSON object gives an empty set of overrides. */
    fun parse(text: String?): Overrides {
      // Keys read here must match those written by toJson.
      val root = JsonAccess.obj(JsonAccess.parse(text)) ?: return Overrides()
      // Entries are filtered one by one: a value JsonAccess.bool rejects drops only that id, not
      // the whole map.
      val fav = JsonAccess.obj(root["fav"])?.entries
        ?.mapNotNull { (k, v) -> JsonAccess.bool(v)?.let { k to it } }?.toMap().orEmpty()
      val titles = JsonAccess.obj(root["titles"])?.entries
        ?.mapNotNull { (k, v) -> JsonAccess.str(v)?.let { k to it } }?.toMap().orEmpty()
      // Duplicate ids in the stored array collapse into one.
      val archived = JsonAccess.arr(root["archived"])?.mapNotNull(JsonAccess::str)?.toSet().orEmpty()
      return Overrides(fav, titles, archived)
    }
  }
}
