/*
 * Shows the history list built from the current work items, with a fresh timestamp on each
 * composition. Opening an entry pushes a "render|<id>" route onto stack; removing calls
 * TrendsEnv.remove and shows an info banner whose Undo action restores that id. Template titles
 * are looked up in the list given at construction.
 */
package `fun`.harshit.keeltrends.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import `fun`.harshit.keeltrends.data.TrendsEnv
import `fun`.harshit.keeltrends.logic.WorkItem
import `fun`.harshit.keeltrends.logic.WorkLogic
import `fun`.harshit.keeltrends.model.TemplateSummary
import app.ui.compose.Banners
import app.ui.compose.SnackbarKind

internal class TrendsRootRendersContent(
    private val stack: MutableState<List<String>>,
    private val banners: Banners,
    private val templates: List<TemplateSummary>,
    private val itemsState: State<List<WorkItem>>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Reading itemsState.value inside the composable subscribes this call to the state, so the
        // list recomposes when the items change.
        val items = itemsState.value
        RendersList(
            items = WorkLogic.history(items),
            now = System.currentTimeMillis(),
            actions = RendersActions(
                onOpen = { push(stack, "render|${it.id}") },
                onRemove = {
                    TrendsEnv.remove(it.id)
                    banners.show("Removed from the list", SnackbarKind.Info, "Undo", {
                        // The Undo lambda captures the removed item, so it restores the same id
                        // even after the list has changed.
                        TrendsEnv.restore(it.id)
                    })
                },
            ),
            templateTitle = { templateTitleFor(it, templates) },
            padding = padding,
        )
    }
}
