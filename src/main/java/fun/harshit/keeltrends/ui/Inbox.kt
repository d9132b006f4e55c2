package `fun`.harshit.keeltrends.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Holds shared content until the UI picks it up. */
object Inbox {
    /**
     * Compose state: readers recompose when it is set; null means nothing is waiting.
     */
    var pending: Shared? by mutableStateOf(null)
}
