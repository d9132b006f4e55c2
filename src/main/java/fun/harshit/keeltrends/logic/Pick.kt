package `fun`.harshit.keeltrends.logic

import `fun`.harshit.keeltrends.model.SlotType

/**
 * A media file picked for a template slot: its [path], pixel size, duration and byte size.
 */
data class Pick(
  val slotId: String,
  val type: SlotType,
  val path: String,
  val w: Int,
  val h: Int,
  val durationMs: Long,
  val bytes: Long,
)
