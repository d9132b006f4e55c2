package `fun`.harshit.keeltrends.ui

import `fun`.harshit.keeltrends.data.ServerStatus

/** Server status as the UI shows it. */
sealed interface StatusUi {
    data object Loading : StatusUi

    /** No successful status fetch yet. */
    data object NotYet : StatusUi

    /**
     * Failed keeps a message, so the UI can show why the fetch failed.
     */
    data class Failed(val msg: String) : StatusUi

    data class Ok(
        val status: ServerStatus,
        val at: Long,
    ) : StatusUi
}
