package `fun`.harshit.keeltrends.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import `fun`.harshit.keeltrends.logic.Sizes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Effect for Clear cache: wipes the cache on the IO dispatcher, surfaces the
 * freed size, marks the state forced, and bumps the tick.
 */
internal class ClearCacheEffect(
    private val settingsNote: MutableState<String?>,
    private val forced: MutableState<Boolean>,
    private val tick: MutableIntState,
) {
    suspend operator fun invoke() {
        val freed =
            withContext(Dispatchers.IO) { ClearCache().invoke() }
        settingsNote.value =
            "Cache cleared (${Sizes.mb(freed)})"
        // Setting forced and bumping tick gives observers a new value even when nothing else
        // changed.
        forced.value = true
        tick.value++
    }
}
