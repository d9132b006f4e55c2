/*
 * Composable body that either skips or draws a box backed by the palette divider color combined
 * with 0.5, clipped by Shapes.rounded(), with spacing from Dimens.
 */
package app.ui.compose;

public final class PlaceholderContent implements V2.e_2 {
    public static final PlaceholderContent INSTANCE = new PlaceholderContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        I.m_2 arg0 = (I.m_2) obj;
        I.q_2 composer;
        // Skipping needs both the masked bits equal to 2 and A() true; the composer variable is
        // assigned only on that path.
        if ((((Number) obj2).intValue() & 3) == 2 && (composer = (I.q_2) arg0).A()) {
            composer.O();
        } else {
            U.q_2 modifier = androidx.compose.foundation.layout.c_2.j(androidx.compose.foundation.layout.a_2.j(U.q_2.Companion, 0.0f, Dimens.spacing(), 1), 36, 5);
            r.o_2.a(androidx.compose.foundation.a_2.a(modifier, b0.y_2.b(Palette.current().divider, 0.5f), Shapes.rounded()), arg0, 0);
        }
        return I2.H_2.a;
    }
}
