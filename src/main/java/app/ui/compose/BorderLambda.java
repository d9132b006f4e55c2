/*
 * Captures a border width, a U.q_2 value, a color and a shadow radius. Each invoke hands them,
 * with the current composer, to DialogTextComponents.StrokeIndicator.
 */
package app.ui.compose;

public final class BorderLambda implements V2.e_2 {

    public final float borderWidth;
    public final U.q_2 frameRadius;
    public final long color;
    public final float shadowRadius;
    public final int changed;

    public BorderLambda(
        float borderWidth, U.q_2 frameRadius, long color, float shadowRadius, int changed) {
        this.borderWidth = borderWidth;
        this.frameRadius = frameRadius;
        this.color = color;
        this.shadowRadius = shadowRadius;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        // The first argument must be an I.m_2 and the second an Integer; otherwise the casts throw
        // ClassCastException, even though the second value is then dropped.
        I.m_2 $composer2 = (I.m_2) $composer;
        ((Integer) $changed).intValue();
        // The incoming flags are ignored. changed is forwarded with its lowest bit forced on.
        int $changea = I.d_2.W(this.changed | 1);
        DialogTextComponents.StrokeIndicator(this.borderWidth, this.frameRadius, this.color, this.shadowRadius, $composer2, $changea);
        // Returns the shared I2.H_2.a value, not anything StrokeIndicator produces.
        return I2.H_2.a;
    }
}
