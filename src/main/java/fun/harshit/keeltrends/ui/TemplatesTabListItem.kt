/*
 * Binds home state and actions once, so the list can be rendered by passing only content padding.
 */
package `fun`.harshit.keeltrends.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal class TemplatesTabListItem(
    private val state: HomeState,
    private val actions: HomeActions,
) {
    @Composable operator fun invoke(padding: PaddingValues) {
        HomeList(state, actions, padding)
    }
}
