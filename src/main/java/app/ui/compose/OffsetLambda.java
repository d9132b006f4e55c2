/*
 * Builds an a0.e_2 from W0.f_2.h applied to two values shifted by the two stored offsets, with
 * kind picking the formula.
 */
package app.ui.compose;

public final class OffsetLambda implements V2.e_2 {
    public final int kind;
    public final float endOffset;
    public final float startOffset;

    public OffsetLambda(float startOffset, float endOffset, int kind) {
        this.kind = kind;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public final Object invoke(Object x, Object y) {
        long packed;
        switch (this.kind) {
            case 0:
                packed = W0.f_2.h((this.startOffset - this.endOffset) + ((Float) x).floatValue(), ((Float) y).floatValue());
                return new a0.e_2(packed);
            // Any kind but 0 subtracts the inputs. For example, start 100, end 40, x 5, y 8 give
            // 95 and 32, while kind 0 gives 65 and 8.
            default:
                packed = W0.f_2.h(this.startOffset - ((Float) x).floatValue(), this.endOffset - ((Float) y).floatValue());
                return new a0.e_2(packed);
        }
    }
}
