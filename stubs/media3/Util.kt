// Stand-in for androidx.media3's opt-in marker (see Common.kt).

package androidx.media3.common.util

/**
 * Lacks media3's opt-in requirement, so callers need no opt-in here.
 */
annotation class UnstableApi
