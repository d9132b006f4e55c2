/*
 * Lays out a row of tabs, one for each entry in items, and treats the tab at selectedIndex as
 * selected. Each tab is a selectable column that holds a box with the icon and an optional count
 * badge, followed by the label. Icon and label share one color, taken from l.U_2.a with accent as
 * the target for the selected tab and textMuted for the others. Each tab's click action is a
 * ClickLambda built from its index, its selected flag, the view and onSelect. Every group opened
 * here is closed before return.
 */
package app.ui.compose

import android.view.View

/** Row of selectable tabs, each showing an icon with an optional count badge and a label. */
class TabRowContent(
    val items: List<TextStyleSpec>,
    val selectedIndex: Int,
    val view: View,
    val onSelect: V2.c_2<Any?, Any?>
) : V2.f_2<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val modifier = scope as U.q_2
        val composerApi = composer as I.m_2
        val changedFlags = (changed as Number).toInt()
        // If bits 1 and 2 (mask 6) of changed are clear, dirty gets 4 when f(modifier) returns
        // true and 2 otherwise. For example, changed 16 with f false gives 18, and 18 and 0x13 is
        // 18, so A() decides; changed 0 gives 2, and 2 and 0x13 is 2, so the row is always built.
        val dirty = if ((changedFlags and 6) == 0) {
            changedFlags or (if ((composerApi as I.q_2).f(modifier)) 4 else 2)
        } else {
            changedFlags
        }
        // Skip recomposition when the inputs are unchanged and skipping is allowed
        if ((dirty and 0x13) == 18 && (composerApi as I.q_2).A()) {
            (composerApi as I.q_2).O()
        } else {
            val easing = MotionSpecs.easing
            val rowModifier = androidx.compose.foundation.layout.c_2.g(modifier, Dimens.tabHeight, 0.0f, 2)
            val arrangement = r.j_2.a
            val rowPolicy = r.m0_2.a(arrangement, U.b_2.k, composerApi, 0)
            val composerImpl = composerApi as I.q_2
            val rowKeyHash = composerImpl.P
            val rowLocals = composerImpl.m()
            val rowMaterialized = U.a_2.d(composerApi, rowModifier)
            val rowFactory = r0.k_2.b
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(rowFactory)
            } else {
                composerImpl.h0()
            }
            I.d_2.S(composerApi, r0.k_2.f, rowPolicy)
            I.d_2.S(composerApi, r0.k_2.e, rowLocals)
            val rowSetKeyHash = r0.k_2.g
            if (composerImpl.O || composerImpl.J() != rowKeyHash) {
                A.m_2.r(rowKeyHash, composerImpl, rowKeyHash, rowSetKeyHash)
            }
            I.d_2.S(composerApi, r0.k_2.d, rowMaterialized)
            // This group stays open across the whole loop and is closed by the p(false) after it;
            // the row group from Y() is closed by the final p(true).
            composerImpl.U(2119631274)
            items.forEachIndexed { index, item ->
                val isSelected = index == selectedIndex
                val targetColor = if (isSelected) AppTheme.colors().accent else AppTheme.colors().textMuted
                val tabEasing = Easings.standard
                // The result is read twice below through value, once for the icon tint and once
                // for the label color.
                val animatedColor = l.U_2.a(targetColor, MotionSpecs.colorSpec(), "ds-tab", composerApi, 384, 8)
                val companionModifier = U.q_2.Companion
                val tabModifier = androidx.compose.foundation.layout.c_2.g(
                    r.o0.a(companionModifier, 1.0f).h(androidx.compose.foundation.layout.c_2.b),
                    Dimens.tabHeight,
                    0.0f,
                    2
                )
                composerImpl.U(-203324859)
                var interactionSlot = composerImpl.J()
                val empty = I.l_2.b
                // The interaction source is created on the first pass through this slot and reused
                // on every later pass.
                if (interactionSlot == empty) {
                    interactionSlot = q.k_2()
                    composerImpl.e0(interactionSlot)
                }
                val interactionSource = interactionSlot as q.k_2
                composerImpl.p(false)
                val role = y0.k_2(4)
                composerImpl.U(-203322797)
                val changedSelected = composerImpl.g(isSelected)
                val tabView = view
                val changedView = changedSelected or composerImpl.h(tabView)
                val select = onSelect
                // Using or instead of || calls g, h, f and d on every pass; the ClickLambda is
                // rebuilt when any of them reports a change in selected state, view, onSelect or
                // index.
                val invalid = changedView or composerImpl.f(select) or composerImpl.d(index)
                var clickSlot = composerImpl.J()
                if (invalid || clickSlot == empty) {
                    clickSlot = ClickLambda(isSelected, tabView, select, index, 0)
                    composerImpl.e0(clickSlot)
                }
                val onClick = clickSlot as V2.a_2<Any?>
                composerImpl.p(false)
                val tabClickable = androidx.compose.foundation.layout.a_2.i(
                    androidx.compose.foundation.selection.a_2.a(tabModifier, isSelected, interactionSource, role, onClick),
                    Spacing.small(),
                    Spacing.small()
                )
                val centerHorizontally = U.b_2.o
                val columnPolicy = r.u_2.a(r.j_2.d, centerHorizontally, composerApi, 54)
                val columnKeyHash = composerImpl.P
                val columnLocals = composerImpl.m()
                val columnMaterialized = U.a_2.d(composerApi, tabClickable)
                val nodeFactory = r0.k_2.b
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.h0()
                }
                val setMeasurePolicy = r0.k_2.f
                I.d_2.S(composerApi, setMeasurePolicy, columnPolicy)
                val setLocals = r0.k_2.e
                I.d_2.S(composerApi, setLocals, columnLocals)
                val setKeyHash = r0.k_2.g
                if (composerImpl.O || composerImpl.J() != columnKeyHash) {
                    A.m_2.r(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                val setModifier = r0.k_2.d
                I.d_2.S(composerApi, setModifier, columnMaterialized)
                // The box is nested inside the column group opened above; icon and badge go into
                // the box, and the label is emitted after the box closes, still inside the column.
                val boxPolicy = r.o_2.e(U.b_2.b, false)
                val boxKeyHash = composerImpl.P
                val boxLocals = composerImpl.m()
                val boxMaterialized = U.a_2.d(composerApi, companionModifier)
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.h0()
                }
                I.d_2.S(composerApi, setMeasurePolicy, boxPolicy)
                I.d_2.S(composerApi, setLocals, boxLocals)
                if (composerImpl.O || composerImpl.J() != boxKeyHash) {
                    A.m_2.r(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                I.d_2.S(composerApi, setModifier, boxMaterialized)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                // The selected tab uses selectedIcon, and every other tab uses icon.
                val icon = if (isSelected) item.selectedIcon else item.icon
                Components.appIcon(
                    icon,
                    item.contentDescription,
                    null,
                    (animatedColor.value as b0.y_2).a_3,
                    0.0f,
                    composerApi,
                    0,
                    20
                )
                composerImpl.U(127625274)
                val count = item.value
                // Zero or negative counts draw no badge; otherwise the badge is aligned within the
                // box through U.b_2.d.
                if (count > 0) {
                    val badgeModifier = boxScope.a(companionModifier, U.b_2.d)
                    composerImpl.U(127627480)
                    var layerSlot = composerImpl.J()
                    // The layer block ModifierBlock(4) is made once and reused on later passes.
                    if (layerSlot == empty) {
                        layerSlot = ModifierBlock(4)
                        composerImpl.e0(layerSlot)
                    }
                    val layerBlock = layerSlot as V2.c_2<Any?, Any?>
                    composerImpl.p(false)
                    // Counts are capped for display: 5 shows "5", 99 shows "99", and 150 shows
                    // "99+".
                    val displayValue = if (count > 99) "99+" else "$count"
                    Components.countBadge(
                        androidx.compose.ui.graphics.a_2.a(badgeModifier, layerBlock),
                        displayValue,
                        AppTheme.colors().badge,
                        composerApi,
                        0
                    )
                }
                // Closes the badge group from U(127625274) whether or not a badge was drawn, and
                // p(true) then closes the box.
                composerImpl.p(false)
                composerImpl.p(true)
                val labelStyle = Components.materialTypography().o
                val labelColor = (animatedColor.value as b0.y_2).a_3
                val textAlign = L0.w_2(3)
                F.l2_2.b(
                    item.label, null, labelColor, 0L, null, null, null, 0L, null, textAlign, 0L, 2, false, 1, 0, null,
                    labelStyle, composerApi, 0, 3120, 54778
                )
                // Closes the column group, which ends this tab.
                composerImpl.p(true)
            }
            composerImpl.p(false)
            composerImpl.p(true)
        }
        return I2.H_2.a
    }
}
