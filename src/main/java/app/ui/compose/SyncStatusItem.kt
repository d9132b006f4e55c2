/*
 * Builds one banner row holding a status dot, the status text and, in some states, a tappable
 * "Sync now" label. Neither scope nor changed is read, so the body runs on every call with no skip
 * check. Two values are kept across calls in composer slots: a semantics block created once, and a
 * click action rebuilt when view or onSyncClick changes. Each U(key) is closed by a p(false), and
 * the row group opened by Y() is closed by the final p(true).
 */
package app.ui.compose

import android.view.View

/** Sync status banner with a status dot, the status text and an optional "Sync now" action. */
class SyncStatusItem(
    val isSyncing: Boolean,
    val isOffline: Boolean,
    val onSyncClick: V2.a_2<Any?>?,
    val view: View,
    val statusText: I.i0_2,
) : V2.f_2<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val composerApi = composer as I.m_2
        val companionModifier = U.q_2.Companion
        // Banner: full width, a minimum height of BannerDimens.minHeight, warning color at 0.12
        // alpha over a card shape, a Strokes.thin border in warning at 0.4 alpha, and then padding
        // from Spacing.large() and Spacing.medium().
        val bannerModifier = androidx.compose.foundation.layout.a_2.i(
            W0.f_2.r(
                androidx.compose.foundation.a_2.a(
                    androidx.compose.foundation.layout.c_2.g(
                        androidx.compose.foundation.layout.c_2.d(companionModifier, 1.0f),
                        BannerDimens.minHeight,
                        0.0f,
                        2
                    ),
                    b0.y_2.b(AppTheme.colors().warning, 0.12f),
                    AppShapes.card()
                ),
                Strokes.thin,
                b0.y_2.b(AppTheme.colors().warning, 0.4f),
                AppShapes.card()
            ),
            Spacing.large(),
            Spacing.medium()
        )
        val composerImpl = composerApi as I.q_2
        composerImpl.U(684730183)
        var semanticsSlot = composerImpl.J()
        val empty = I.l_2.b
        // The semantics block is created only on the first call; on later calls J() returns the
        // stored ModifierBlock(13), which is reused.
        if (semanticsSlot == empty) {
            semanticsSlot = ModifierBlock(13)
            composerImpl.e0(semanticsSlot)
        }
        val semanticsBlock = semanticsSlot as V2.c_2<Any?, Any?>
        composerImpl.p(false)
        val rowModifier = y0.p_2.a(bannerModifier, false, semanticsBlock)
        val startArrangement = r.j_2.a
        val spacedArrangement = r.j_2.g(Spacing.medium())
        val rowPolicy = r.m0_2.a(spacedArrangement, U.b_2.l, composerImpl, 48)
        val keyHash = composerImpl.P
        val locals = composerImpl.m()
        val materialized = U.a_2.d(composerImpl, rowModifier)
        val factory = r0.k_2.b
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(factory)
        } else {
            composerImpl.h0()
        }
        I.d_2.S(composerImpl, r0.k_2.f, rowPolicy)
        I.d_2.S(composerImpl, r0.k_2.e, locals)
        val setKeyHash = r0.k_2.g
        if (composerImpl.O || composerImpl.J() != keyHash) {
            A.m_2.r(keyHash, composerImpl, keyHash, setKeyHash)
        }
        I.d_2.S(composerImpl, r0.k_2.d, materialized)
        val dotColor = AppTheme.colors().warning
        val syncing = isSyncing
        val offline = isOffline
        // The dot receives !syncing || offline: true when idle and online, false when syncing and
        // online, and true whenever offline.
        Components.statusDot(dotColor, !syncing || offline, null, composerImpl, 0)
        // statusText is read through value on each call and cast to String, so any non-String
        // value throws.
        val currentStatusText = statusText.value as String
        val textModifier = r.o0.a(companionModifier, 1.0f)
        val typography = AppTheme.colors().typography
        F.l2_2.b(
            currentStatusText, textModifier, AppTheme.colors().text, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, typography.body, composerImpl, 0, 0, 65528
        )
        composerImpl.U(252320136)
        val onClick = onSyncClick
        // The button appears only with a non-null callback, while not syncing, and while online;
        // any other mix leaves just the dot and text.
        if (onClick != null && !syncing && !offline) {
            composerImpl.U(252323038)
            val clickView = view
            // Using or calls both h and f every time; the click action is rebuilt when either
            // returns true, so a new view or callback replaces the stored one.
            val invalid = composerImpl.h(clickView) or composerImpl.f(onClick)
            var clickSlot = composerImpl.J()
            if (invalid || clickSlot == empty) {
                clickSlot = ViewClickLambda(clickView, onClick, 6)
                composerImpl.e0(clickSlot)
            }
            val clickAction = clickSlot as V2.a_2<Any?>
            composerImpl.p(false)
            val buttonShape = AppShapes.button()
            val buttonModifier = androidx.compose.foundation.layout.a_2.i(
                Components.tappable(companionModifier, clickAction, false, buttonShape, y0.k_2(0), "Sync now", 0.0f, 226),
                Spacing.medium(),
                Spacing.small()
            )
            val buttonTypography = AppTheme.colors().typography
            F.l2_2.b(
                "Sync now", buttonModifier, AppTheme.colors().accent, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, buttonTypography.label, composerImpl, 6, 0, 65528
            )
        }
        // Closes the group from U(252320136) whether or not the button branch ran, which keeps the
        // groups balanced.
        composerImpl.p(false)
        composerImpl.p(true)
        return I2.H_2.a
    }
}
