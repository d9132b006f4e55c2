/*
 * Polls cond every 50 ms on the calling thread. Once timeoutMs of wall time passes, check throws
 * IllegalStateException naming what.
 */
package `fun`.harshit.keeltrends

/** Waits for work on the app's background threads (real time), failing after [timeoutMs]. */
fun await(what: String, timeoutMs: Long = 20_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(50)
    }
}
