package `fun`.harshit.keeltrends.ui

/**
 * Notes shown before the first reel: one const per statement plus
 * ALL composed from them.
 */
object RiskText {
    const val TITLE = "Before your first reel"
    const val LINK = "Some Instagram reels cannot be opened from a link."
    const val FILE = "If a link fails, save the reel and share the video file instead."
    const val STRUCTURE = "Templates copy a trend's structure, not the creator's footage."
    const val COST = "Costs about Rs 1-3 per reel."
    /**
     * Joins the statements with single spaces, in this order; TITLE is not included.
     */
    const val ALL = "$LINK $FILE $STRUCTURE $COST"
}
