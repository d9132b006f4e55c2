/*
 * Pushes every flow emission, nulls included, into a produceState scope's value for Compose.
 */
package `fun`.harshit.keeltrends.ui

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.FlowCollector

internal class CreateRouteStateCollector<T>(private val scope: ProduceStateScope<T?>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        scope.value = value
    }
}
