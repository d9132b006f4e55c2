package `fun`.harshit.keeltrends.logic

/**
 * The render-status polling policy, as pure data so it can be checked without a network or a
 * coroutine.
 *
 * The first five seconds of a render are polled once a second, then every three seconds, and
 * polling stops once five minutes have elapsed with the job still unfinished.
 */
object PollSchedule {

    /** The one-second phase lasts this long. */
    const val FAST_WINDOW_MS: Long = 5_000

    /**
     * One-second gap between polls while elapsed time is inside FAST_WINDOW_MS.
     */
    const val FAST_MS: Long = 1_000
    const val SLOW_MS: Long = 3_000

    /** Polling gives up at this deadline. */
    const val MAX_MS: Long = 5 * 60_000

    /**
     * The delay to wait before the next poll, given that `elapsedMs` are already gone: one second
     * inside the fast window, three seconds after it.
     */
    fun delayMs(elapsedMs: Long): Long = if (elapsedMs < FAST_WINDOW_MS) FAST_MS else SLOW_MS

    /** True once a still-unfinished render has reached the deadline. */
    fun timedOut(elapsedMs: Long): Boolean = elapsedMs >= MAX_MS

    /**
     * How many polls a job that stays pending will have received by `elapsedMs` (capped at the
     * deadline), counting instead of delaying.
     */
    fun requestsWithin(elapsedMs: Long): Int {
        var elapsed = 0L
        var requests = 0
        // A poll is counted at time 0 and at each step, so requestsWithin(5_000) is 5 (at 0 to 4
        // s). The full deadline gives 5 + 99 = 104 polls.
        while (elapsed < MAX_MS && elapsed < elapsedMs) {
            requests += 1
            // The delay is picked from the time of this poll, so the poll at 4 s still waits only
            // one second.
            elapsed += delayMs(elapsed)
        }
        return requests
    }
}
