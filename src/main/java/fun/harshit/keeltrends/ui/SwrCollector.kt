package `fun`.harshit.keeltrends.ui

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.FlowCollector
import swr.SwrResult

/** Pushes each emitted value into the produceState scope. */
internal class SwrCollector<T>(
    private val produceState: ProduceStateScope<SwrResult>,
) : FlowCollector<SwrResult> {
    /**
     * Each emission overwrites the state, so only the latest result stays visible.
     */
    override suspend fun emit(value: SwrResult) { produceState.value = value }
}
