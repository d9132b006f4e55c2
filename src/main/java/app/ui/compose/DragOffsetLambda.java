/*
 * Swaps a Float pair into W0.f_2.h(y, maxOffset - x), wrapped in a0.e_2; x 10, y 3, maxOffset 100
 * pass 3 and 90.
 */
package app.ui.compose;

public final class DragOffsetLambda implements V2.e_2 {
    public final float maxOffset;

    public DragOffsetLambda(float maxOffset) {
        this.maxOffset = maxOffset;
    }

    @Override
    public final Object invoke(Object x, Object y) {
        long packed = W0.f_2.h(((Float) y).floatValue(), this.maxOffset - ((Float) x).floatValue());
        return new a0.e_2(packed);
    }
}
