/*
 * Maps an (x, y) Float pair to W0.f_2.h(baseOffset - y, (scale - offset) + x) in an a0.e_2; base
 * 50, scale 20, offset 5, x 2, y 10 give 40 and 17.
 */
package app.ui.compose;

public final class OffsetCalculator implements V2.e_2 {
    public final float baseOffset;
    public final float scale;
    public final float offset;

    public OffsetCalculator(float baseOffset, float scale, float offset) {
        this.baseOffset = baseOffset;
        this.scale = scale;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object x, Object y) {
        long packed = W0.f_2.h(this.baseOffset - ((Float) y).floatValue(), (this.scale - this.offset) + ((Float) x).floatValue());
        return new a0.e_2(packed);
    }
}
