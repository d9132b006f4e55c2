package app.ui.compose

import kotlinx.coroutines.delay

/** Stores the current time in [clockState] every 30 seconds until cancelled. */
class ClockTickerJob(val clockState: I.g0_2) : suspend (g3.v_2) -> Unit {
    override suspend fun invoke(scope: g3.v_2) {
        // The loop never exits on its own; it stops only when delay throws on cancellation.
        while (true) {
            (clockState as I.q0_2).l(System.currentTimeMillis())
            delay(30_000)
        }
    }
}
