package suite

/** One queued request; [attempts] counts the sends that ended in Retry. */
data class OutboxItem(
    val id: Long,
    val kind: String,
    val payload: String,
    val dedupeKey: String,
    val attempts: Int,
)
