/*
 * Runs the outbox as three endless loops, which a caller launches. uploadLoop sends first tries,
 * retryLoop sends rows that got Retry at least once, and cleanLoop prunes finished rows. Both
 * sending loops go through drain under one mutex, so sends never overlap and no row is sent by
 * both loops at once.
 */
package suite

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Drains the [store] through [send], one item per call; the Boolean says whether the item was
 * tried before. New items go out on [kick] (or within two seconds), retries when their back-off
 * ends, and only while [Outbox.online].
 */
class OutboxRunner(
    private val store: OutboxStore,
    val scope: CoroutineScope,
    private val send: suspend (List<OutboxItem>, Boolean) -> SendOutcome,
) {
    var started = false

    /**
     * Conflated: several kicks before the loop next waits count as one, and trySend never suspends
     * the caller.
     */
    private val kicks = Channel<Unit>(Channel.CONFLATED)
    private val sending = Mutex()

    fun kick() {
        kicks.trySend(Unit)
    }

    suspend fun uploadLoop() {
        while (true) {
            // A timeout yields null and the drain still runs, so a missed kick delays sending by
            // at most two seconds.
            withTimeoutOrNull(2_000L) { kicks.receive() }
            drain(retries = false)
        }
    }

    suspend fun retryLoop() {
        while (true) {
            delay(1_000L)
            drain(retries = true)
        }
    }

    /** Drops finished rows an hour after they finished. */
    suspend fun cleanLoop() {
        while (true) {
            // The first pass runs at start, then every ten minutes: a row finished at minute 0 is
            // removed by the first pass after minute 60, so by about minute 70.
            store.clean(System.currentTimeMillis() - 3_600_000L)
            delay(600_000L)
        }
    }

    private suspend fun drain(retries: Boolean) = sending.withLock {
        if (!Outbox.online.value) return@withLock
        for (item in store.due(System.currentTimeMillis(), retries)) {
            // Checked per item, so losing the network stops the rest of the snapshot, and those
            // rows simply stay queued.
            if (!Outbox.online.value) return@withLock
            when (send(listOf(item), retries)) {
                SendOutcomes.Done -> store.done(item)
                SendOutcomes.Retry -> store.retry(item, System.currentTimeMillis())
                is SendFailure -> store.failed(item)
            }
        }
    }
}
