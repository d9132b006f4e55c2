package app.ui.compose;

public final class BorderLambda implements V2.e_2 {

    public final float _skia_image;
    public final U.q_2 path;
    public final long paint;
    public final float nativeSurface;
    public final int error;

    /**
     * The fields keep constructor order, whatever their names say. error holds the changed flags.
     */
    public BorderLambda(
        float borderWidth, U.q_2 frameRadius, long color, float shadowRadius, int shadowColor) {
        this._skia_image = borderWidth;
        this.path = frameRadius;
        this.paint = color;
        this.nativeSurface = shadowRadius;
        this.error = shadowColor;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        I.m_2 $composer2 = (I.m_2) $composer;
        ((Integer) $changed).intValue();
        // The incoming flags are ignored. error is forwarded with its lowest bit forced on.
        int $changea = I.d_2.W(this.error | 1);
        float width = this._skia_image;
        U.q_2 frameState = this.path;
        long color = this.paint;
        float shadowOffset = this.nativeSurface;
        DialogTextComponents.StrokeIndicator(width, frameState, color, shadowOffset, $composer2, $changea);
        return I2.H_2.a;
    }
}
