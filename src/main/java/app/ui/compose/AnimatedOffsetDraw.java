/*
 * Derives two graphics-layer values from shared float states. The first is a translation from the
 * source value, bounded by h.a_2.r against the target value plus offset and then negated. The
 * second is a fade value based on the source value divided by offset.
 */
package app.ui.compose;

public final class AnimatedOffsetDraw implements V2.c_2 {
    public final I.e0_2 source;
    public final float offset;
    public final I.e0_2 target;

    public AnimatedOffsetDraw(I.e0_2 source, float offset, I.e0_2 target) {
        this.source = source;
        this.offset = offset;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        b0.j0_2 graphicsLayerScope = (b0.j0_2) o;
        I.m0_2 mutableFloat = (I.m0_2) this.source;
        float current = mutableFloat.k();
        float bound = ((I.m0_2) this.target).k();
        float f = this.offset;
        graphicsLayerScope.t(-h.a_2.r(current, bound + f));
        float latest = mutableFloat.k();
        // A zero or negative offset skips the division and counts as full progress; for example,
        // offset 100 and source 50 give 0.5, and 1 - 0.5 * 1.4 = 0.3, so any progress of about
        // 0.714 or more reaches 0 or less before t.
        float progress = f <= 0.0f ? 1.0f : h.a_2.t(latest / f, 0.0f, 1.0f);
        graphicsLayerScope.a(h.a_2.t(1.0f - (progress * 1.4f), 0.0f, 1.0f));
        return I2.H_2.a;
    }
}
