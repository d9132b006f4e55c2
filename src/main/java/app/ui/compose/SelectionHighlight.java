/*
 * Builds a highlight modifier: whether an item starts highlighted is decided once, from
 * BorderStyles' forced flag and key, HighlightSettings and ActiveKeys, and an alpha starts from
 * that. A HighlightEffect is rebuilt when color, alpha, selection or key change, and a
 * HighlightDrawer draws with the alpha and the border width converted to pixels.
 */
package app.ui.compose;

import java.util.HashSet;

public final class SelectionHighlight implements V2.f_2 {
    public final long color;
    public final boolean selected;
    public final boolean strict;
    public final float borderWidth;

    public SelectionHighlight(long j, boolean z, boolean z3, float f) {
        this.color = j;
        this.selected = z;
        this.strict = z3;
        this.borderWidth = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        U.q_2 arg0 = (U.q_2) obj;
        I.m_2 arg1 = (I.m_2) obj2;
        ((Number) obj3).intValue();
        I.q_2 composer = (I.q_2) arg1;
        composer.U(12323071);
        String str = (String) composer.k(BorderStyles.secondaryLocal);
        // The flag is unboxed, so a null value here throws NullPointerException.
        boolean forced = ((Boolean) composer.k(BorderStyles.primaryLocal)).booleanValue();
        composer.U(-1118489220);
        Object highlightSlot = composer.J();
        I.m_2.Companion.getClass();
        I.Z_2 empty = I.l_2.b;
        // The decision is stored on first composition and reused afterwards, even if the key, flag
        // or settings later change.
        if (highlightSlot == empty) {
            boolean on;
            // Checks run in order: forced, then always-on, then strict-on for strict items, then a
            // non-empty key in ActiveKeys; for example, unforced, not always-on, strict with
            // strict-on true gives on.
            if (!forced) {
                m.A_2 spec = Motion.spec;
                if (!HighlightSettings.alwaysOn() && (!this.strict || !HighlightSettings.strictOn())) {
                    HashSet keys = ActiveKeys.keys;
                    // An empty key never matches, even if ActiveKeys holds an empty string.
                    if (str.length() <= 0 || !ActiveKeys.keys.contains(str)) {
                        on = false;
                    } else {
                        on = true;
                    }
                } else {
                    on = true;
                }
            } else {
                on = true;
            }
            highlightSlot = Boolean.valueOf(on);
            composer.e0(highlightSlot);
        }
        boolean highlighted = ((Boolean) highlightSlot).booleanValue();
        composer.p(false);
        composer.U(-1118485566);
        Object alphaSlot = composer.J();
        if (alphaSlot == empty) {
            // The alpha starts at 1 when highlighted and 0 otherwise and, like the decision, is
            // created only once.
            alphaSlot = m.e_2.a(highlighted ? 1.0f : 0.0f);
            composer.e0(alphaSlot);
        }
        m.d_2 alpha = (m.d_2) alphaSlot;
        composer.p(false);
        // The pixel width is recomputed each composition from the value at s0.t0.f, so a change
        // there rebuilds the drawer.
        float borderPx = ((M0.c_2) composer.k(s0.t0.f)).U(this.borderWidth);
        composer.U(-1118481207);
        // Non-short-circuit | makes every comparison run, so each input is recorded even after one
        // reports a change.
        boolean effectInputsChanged = composer.e(this.color) | composer.h(alpha) | composer.g(this.selected) | composer.f(str);
        Object effectSlot = composer.J();
        if (effectInputsChanged || effectSlot == empty) {
            // highlighted is not among the checked inputs, since its stored value never changes
            // after the first composition.
            effectSlot = new HighlightEffect(highlighted, this.color, alpha, this.selected, str, null);
            composer.e0(effectSlot);
        }
        V2.e_2 effect = (V2.e_2) effectSlot;
        composer.p(false);
        I.d_2.e(composer, effect, I2.H_2.a);
        composer.U(-1118473769);
        boolean drawInputsChanged = composer.h(alpha) | composer.c(borderPx);
        Object drawSlot = composer.J();
        if (drawInputsChanged || drawSlot == empty) {
            drawSlot = new HighlightDrawer(alpha, borderPx);
            composer.e0(drawSlot);
        }
        V2.c_2 draw = (V2.c_2) drawSlot;
        composer.p(false);
        U.q_2 result = androidx.compose.ui.graphics.a_2.a(arg0, draw);
        composer.p(false);
        return result;
    }
}
