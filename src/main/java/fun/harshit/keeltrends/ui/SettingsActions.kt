package `fun`.harshit.keeltrends.ui

import `fun`.harshit.keeltrends.logic.DefaultAudioPref

/**
 * Callbacks for the settings screen; every one defaults to a no-op.
 */
class SettingsActions(
    val onPref: (DefaultAudioPref) -> Unit = {},
    val onClearCache: () -> Unit = {},
    val onVersionTap: () -> Unit = {},
    val onDemo: (Boolean) -> Unit = {},
    val onRefresh: () -> Unit = {},
)
