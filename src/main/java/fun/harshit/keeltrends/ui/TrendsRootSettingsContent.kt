/*
 * Builds the settings screen from the current status and TrendsEnv preferences, and wires its
 * actions back to shared state. The status is split by subtype: only Ok supplies server data and a
 * check time, only Failed supplies an error message, and Loading and NotYet become flags. Most
 * actions write to TrendsEnv and then bump settingsTick. Clearing the cache and switching demo
 * also set forced and bump tick.
 */
package `fun`.harshit.keeltrends.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import `fun`.harshit.keeltrends.data.TrendsEnv
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TrendsRootSettingsContent(
    private val scope: CoroutineScope,
    private val selected: MutableState<String?>,
    private val statusUi: State<StatusUi>,
    private val demo: State<Boolean>,
    private val settingsNote: MutableState<String?>,
    private val settingsTick: MutableIntState,
    private val forced: MutableState<Boolean>,
    private val tick: MutableIntState,
    private val taps: MutableIntState,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        val status = statusUi.value
        val server = (status as? StatusUi.Ok)?.status
        val error = (status as? StatusUi.Failed)?.msg
        // Any status other than Ok gives fetchedAt a value of 0L.
        val checkedAt = (status as? StatusUi.Ok)?.at ?: 0L
        
        val defaultAudio = TrendsEnv.defaultAudio
        val devUnlocked = TrendsEnv.demoUnlocked

        SettingsList(
            state = SettingsState(
                status = server,
                statusLoading = status is StatusUi.Loading,
                notOnServer = status is StatusUi.NotYet,
                statusError = error,
                fetchedAt = checkedAt,
                pref = defaultAudio,
                version = "0.1.0",
                demoUnlocked = devUnlocked,
                demo = demo.value,
                note = settingsNote.value,
            ),
            actions = SettingsActions(
                onPref = {
                    TrendsEnv.setDefaultAudio(it)
                    settingsTick.value++
                },
                onClearCache = {
                    scope.launch {
                        // The effect runs in scope, so the handler returns at once while the cache
                        // is wiped on the IO dispatcher.
                        ClearCacheEffect(settingsNote, forced, tick)()
                    }
                },
                onVersionTap = {
                    taps.value++
                    if (taps.value >= 7 && !TrendsEnv.demoUnlocked) {
                        // Unlocking happens once. On the seventh tap, or any later one, it fires
                        // only if not already unlocked, so later taps do not reset the note.
                        // Example: taps going from 6 to 7 unlocks, and the eighth tap skips this
                        // block.
                        TrendsEnv.setDemoUnlocked(true)
                        settingsNote.value = "Developer options are on."
                        settingsTick.value++
                    }
                },
                onDemo = {
                    TrendsEnv.setDemo(it)
                    selected.value = null
                    settingsTick.value++
                    forced.value = true
                    tick.value++
                },
                onRefresh = { settingsTick.value++ },
            ),
            padding = padding,
        )
    }
}
