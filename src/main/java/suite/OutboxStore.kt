/*
 * Keeps the outbox queue in SQLite through the DbHandle's helper. enqueue adds or replaces waiting
 * rows. The runner reads due rows and marks each one done, failed or retried, and clean deletes
 * old finished rows. Every public method is synchronized on the store, so enqueue's
 * update-then-insert cannot interleave with another call on the same instance.
 */
package suite

import android.content.ContentValues
import db.DbHandle

/** The persistent queue behind the outbox; rows survive a restart until they are cleaned. */
class OutboxStore(private val handle: DbHandle, private val policy: RetryPolicy) {

    /**
     * Looked up on every use; the !! throws if the handle has no helper yet, so it must be open
     * before any call.
     */
    private val db get() = handle.helper!!.writableDatabase

    /**
     * Queues a request. While one with the same [dedupeKey] still waits, that one takes the new
     * payload instead of a second row being added.
     */
    @Synchronized
    fun enqueue(kind: String, payload: String, dedupeKey: String) {
        val now = System.currentTimeMillis()
        val values = ContentValues().apply {
            put("kind", kind)
            put("payload", payload)
            put("dedupe", dedupeKey)
            put("state", QUEUED)
            put("updated", now)
        }
        // Only a queued row is replaced, and it keeps its attempts and next_at. If the earlier row
        // is already done or failed, a fresh row is inserted beside it.
        val changed = db.update("outbox", values, "dedupe = ? AND state = ?", arrayOf(dedupeKey, QUEUED))
        if (changed == 0) db.insert("outbox", null, values)
    }

    /** Waiting items whose time has come, oldest first; [retries] picks those tried before. */
    @Synchronized
    fun due(now: Long, retries: Boolean): List<OutboxItem> =
        db.query(
            "outbox", arrayOf("id", "kind", "payload", "dedupe", "attempts"),
            "state = ? AND next_at <= ? AND attempts ${if (retries) ">" else "="} 0",
            arrayOf(QUEUED, now.toString()), null, null, "id",
        ).use { c ->
            buildList {
                // Columns are read by position in projection order. The attempts filter splits the
                // queue: rows at 0 are first tries, rows above 0 are retries. A row whose next_at
                // lies ahead is skipped by both.
                while (c.moveToNext()) add(OutboxItem(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4)))
            }
        }

    /** Waiting items, tried or not. */
    @Synchronized
    fun queuedCount(): Int =
        db.query("outbox", arrayOf("id"), "state = ?", arrayOf(QUEUED), null, null, null).use { it.count }

    @Synchronized
    fun done(item: OutboxItem) = finish(item, DONE)

    @Synchronized
    fun failed(item: OutboxItem) = finish(item, FAILED)

    /** Puts the item back with the policy's back-off. */
    @Synchronized
    fun retry(item: OutboxItem, now: Long) {
        // With a base of 2 seconds, a first Retry stores attempts 1 and next_at now + 2000; a
        // second Retry stores attempts 2 and now + 4000.
        val attempts = item.attempts + 1
        val values = ContentValues().apply {
            put("attempts", attempts)
            put("next_at", now + policy.delayMs(attempts))
            put("updated", now)
        }
        // The state guard leaves a row that finished in the meantime untouched.
        db.update("outbox", values, "id = ? AND state = ?", arrayOf(item.id.toString(), QUEUED))
    }

    /** Deletes finished rows last touched before [before]. */
    @Synchronized
    fun clean(before: Long): Int =
        db.delete("outbox", "state IN (?, ?) AND updated < ?", arrayOf(DONE, FAILED, before.toString()))

    /** A row whose payload was replaced while it was being sent stays queued for the new one. */
    private fun finish(item: OutboxItem, state: String) {
        val values = ContentValues().apply {
            put("state", state)
            put("updated", System.currentTimeMillis())
        }
        // An item read before enqueue replaced the payload still carries the old text, so this
        // update matches zero rows.
        db.update("outbox", values, "id = ? AND payload = ?", arrayOf(item.id.toString(), item.payload))
    }

    /**
     * Values of the state column; clean removes DONE and FAILED rows, and every other query reads
     * only QUEUED.
     */
    private companion object {
        const val QUEUED = "queued"
        const val DONE = "done"
        const val FAILED = "failed"
    }
}
