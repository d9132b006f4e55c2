/*
 * Holds a stroke width and four corner radii and builds corner-size objects from them once at
 * construction. The inner sizes use the bottom-start radius for two corners and zero for the other
 * two; the outer sizes come from cornerSpec.g, or 50 on every corner when cornerSpec is null.
 */
package app.ui.compose;

public final class ShapeSpec {
    public final float strokeWidth;
    public final float topStartCorner;
    public final float topEndCorner;
    public final float bottomEndCorner;
    public final float bottomStartCorner;
    public final w.d_2 topStartSize;
    public final w.d_2 topEndSize;
    public final w.d_2 bottomEndSize;
    public final w.d_2 bottomStartSize;
    public final w.d_2 innerCornerSizes;
    public final w.d_2 outerCornerSizes;

    /**
     * After the stroke width, the radii come in the order top-start, top-end, bottom-end,
     * bottom-start.
     */
    public ShapeSpec(float f, float f2, float f3, float f4, float f5, M0.g_2 cornerSpec) {
        this.strokeWidth = f;
        this.topStartCorner = f2;
        this.topEndCorner = f3;
        this.bottomEndCorner = f4;
        this.bottomStartCorner = f5;
        w.d_2 topStart = w.e_2.a(f2);
        this.topStartSize = topStart;
        w.d_2 topEnd = w.e_2.a(f3);
        this.topEndSize = topEnd;
        this.bottomEndSize = w.e_2.a(f4);
        this.bottomStartSize = w.e_2.a(f5);
        this.innerCornerSizes = new w.d_2(new w.b_2(f5), new w.b_2(f5), new w.b_2(0f), new w.b_2(0f));
        w.d_2 outer;
        if (cornerSpec != null) {
            outer = w.e_2.a(cornerSpec.g);
        } else {
            w.c_2 half = new w.c_2(50);
            outer = new w.d_2(half, half, half, half);
        }
        this.outerCornerSizes = outer;
    }
}
