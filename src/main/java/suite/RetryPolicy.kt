/*
 * Turns a retry count into the back-off in milliseconds that OutboxStore.retry adds to now.
 */
package suite

/**
 * Back-off after a Retry outcome: [baseSeconds] doubled on each further attempt, never more than
 * [maxSeconds]. Items are retried until they are done or fail for good.
 */
class RetryPolicy(private val baseSeconds: Int, private val maxSeconds: Int) {
    fun delayMs(attempts: Int): Long {
        // Base 2, max 60: attempts 1 gives 2000, 3 gives 8000, and 6 would be 64 s, so it is
        // capped at 60000. The shift stops at 20 and never goes below 0.
        val seconds = baseSeconds.toLong() shl (attempts - 1).coerceIn(0, 20)
        return seconds.coerceAtMost(maxSeconds.toLong()) * 1000
    }
}
