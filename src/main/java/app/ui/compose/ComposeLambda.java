/*
 * Three composable lambda bodies selected by kind and shared through PLAIN, LABELED and TINTED.
 * PLAIN draws nothing and only lets the composer skip, LABELED draws either an alternate card or a
 * palette-colored card of row height, and the default branch returns a modifier whose layer
 * callback reads an alpha value created once and handed to a FadeInEffect.
 */
package app.ui.compose;

public final class ComposeLambda implements V2.f_2 {
    public static final ComposeLambda PLAIN = new ComposeLambda(0);
    public static final ComposeLambda LABELED = new ComposeLambda(1);
    public static final ComposeLambda TINTED = new ComposeLambda(2);

    public final int kind;

    public ComposeLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        I2.H_2 unit = I2.H_2.a;
        switch (this.kind) {
            case 0: {
                r.o0 scope = (r.o0) arg0;
                I.m_2 composer = (I.m_2) arg1;
                // The body is skipped only when the masked bits equal 16 and the composer's A() is
                // true; otherwise it still does nothing, and the scope is never read.
                if ((((Number) arg2).intValue() & 17) == 16) {
                    I.q_2 impl = (I.q_2) composer;
                    if (impl.A()) {
                        impl.O();
                    }
                }
                return unit;
            }
            case 1: {
                // Any non-null first argument throws ClassCastException.
                if (arg0 != null) {
                    throw new ClassCastException();
                }
                I.m_2 composer = (I.m_2) arg1;
                int changed = ((Number) arg2).intValue();
                // When the low change bits are still zero they are filled from f(null): 4 if it
                // returns true, 2 otherwise.
                if ((changed & 6) == 0) {
                    changed |= !((I.q_2) composer).f(null) ? 2 : 4;
                }
                // With mask 19, the value 18 means bit 0 clear and bits 1 and 4 set; only then,
                // and only if A() is true, is drawing skipped.
                if ((changed & 19) == 18) {
                    I.q_2 impl = (I.q_2) composer;
                    if (impl.A()) {
                        impl.O();
                        return unit;
                    }
                }
                I.q_2 impl = (I.q_2) composer;
                // Each branch opens its own group key and closes it with p(false), so toggling
                // AlternateLayout swaps which group is present.
                if (AlternateLayout.isEnabled()) {
                    impl.U(-2033503902);
                    AlternateCard.render(impl, changed & 14);
                    impl.p(false);
                } else {
                    impl.U(1385925370);
                    w.d_2 shape = Shapes.card();
                    long background = Palette.current().cardBackground;
                    long content = Palette.current().cardContent;
                    long border = Palette.current().cardBorder;
                    // Only changed & 14 is forwarded, along with the fixed 388.
                    F.P1_2.a(androidx.compose.foundation.layout.a_2.h(U.q_2.Companion, Dimens.rowHeight()), shape, background, content, border, impl,
                            changed & 14, 388);
                    impl.p(false);
                }
                return unit;
            }
            default: {
                U.q_2 modifier = (U.q_2) arg0;
                I.m_2 composer = (I.m_2) arg1;
                ((Number) arg2).intValue();
                I.q_2 impl = (I.q_2) composer;
                impl.U(-495502286);
                impl.U(299425734);
                Object alphaSlot = impl.J();
                I.m_2.Companion.getClass();
                I.Z_2 empty = I.l_2.b;
                // The empty marker means this slot has no stored value yet, so the alpha holder is
                // created once, starting at 1 when highlights are always on and 0 otherwise.
                if (alphaSlot == empty) {
                    m.A_2 spec = Motion.spec;
                    alphaSlot = m.e_2.a(HighlightSettings.alwaysOn() ? 1.0f : 0.0f);
                    impl.e0(alphaSlot);
                }
                m.d_2 alpha = (m.d_2) alphaSlot;
                impl.p(false);
                impl.U(299428429);
                // The effect and the layer callback are rebuilt only when the alpha object differs
                // from last time, so later recompositions reuse the stored ones.
                boolean alphaChanged = impl.h(alpha);
                Object effectSlot = impl.J();
                if (alphaChanged || effectSlot == empty) {
                    effectSlot = new FadeInEffect(alpha, null);
                    impl.e0(effectSlot);
                }
                V2.e_2 effect = (V2.e_2) effectSlot;
                impl.p(false);
                I.d_2.e(impl, effect, unit);
                impl.U(299431333);
                boolean alphaChanged2 = impl.h(alpha);
                Object layerSlot = impl.J();
                if (alphaChanged2 || layerSlot == empty) {
                    layerSlot = new ActionDispatcher(4, alpha);
                    impl.e0(layerSlot);
                }
                V2.c_2 layer = (V2.c_2) layerSlot;
                impl.p(false);
                // The groups opened at the top close in reverse order before the wrapped modifier
                // is returned.
                U.q_2 result = androidx.compose.ui.graphics.a_2.a(modifier, layer);
                impl.p(false);
                return result;
            }
        }
    }
}
