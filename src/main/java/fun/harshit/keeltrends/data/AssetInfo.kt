package `fun`.harshit.keeltrends.data

/** Metadata for one source asset: id, dimensions and duration. */
data class AssetInfo(
    val assetId: String,
    val w: Int,
    val h: Int,
    val durationMs: Long,
)
