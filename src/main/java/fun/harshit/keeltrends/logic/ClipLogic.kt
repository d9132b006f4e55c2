package `fun`.harshit.keeltrends.logic

object ClipLogic {
	/** The link to offer for this clipboard text, or null when there is nothing new to offer. */
	fun offer(clipText: String, dismissedHash: String?, current: ReelLink?): ReelLink? {
		val found = ReelUrl.extract(clipText) ?: return null
		// A link the user dismissed is matched by its hash and is not offered again.
		if (hash(found) == dismissedHash) return null
		// Same URL as the current link, so there is nothing new to offer.
		if (current?.url == found.url) return null
		return found
	}

	fun hash(link: ReelLink): String = Hashes.short(link.url)
}
