package `fun`.harshit.keeltrends.model

// ── Motion & effect model ────────────────────────────────────────────────────

/** One motion keyframe. */
data class Keyframe(val tMs: Long, val scale: Double, val x: Double, val y: Double, val ease: String?)
