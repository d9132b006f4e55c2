/*
 * Maps loose server status strings onto five fixed states, ignoring case and surrounding
 * whitespace.
 */
package `fun`.harshit.keeltrends.logic

/** Render status values, parsed leniently. */
enum class RenderStatus {
    Queued,
    Rendering,
    Done,
    Failed,
    /**
     * Null or unrecognised text lands here; RenderParse turns it into Failed when the body also
     * carries an error code.
     */
    Unknown,
    ;

    companion object {
        fun of(raw: String?): RenderStatus = when (raw?.trim()?.lowercase()) {
            "queued", "pending" -> Queued
            "rendering", "processing", "running" -> Rendering
            "completed", "complete", "done", "ready" -> Done
            "failed", "error" -> Failed
            else -> Unknown
        }
    }
}
