/*
 * Holds the settings screen's state in one immutable value: server status fetch progress, result
 * or error, the default audio preference, app version, demo flags and a note.
 */
package `fun`.harshit.keeltrends.ui

import `fun`.harshit.keeltrends.data.ServerStatus
import `fun`.harshit.keeltrends.logic.DefaultAudioPref

/**
 * The defaults describe a screen before any status fetch, with no status, no loading and no error.
 */
data class SettingsState(
    val status: ServerStatus? = null,
    val statusLoading: Boolean = false,
    val notOnServer: Boolean = false,
    val statusError: String? = null,
    val fetchedAt: Long = 0L,
    val pref: DefaultAudioPref = DefaultAudioPref.Template,
    val version: String = "0.1.0",
    val demoUnlocked: Boolean = false,
    val demo: Boolean = false,
    val note: String? = null,
)
