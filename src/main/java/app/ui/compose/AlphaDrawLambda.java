/*
 * Is a one-argument callback with three behaviours picked by mode. Mode 0 turns a progress value
 * divided by alpha into a value passed to a graphics layer's a. Mode 1 derives a scale and a
 * second layer value from an I.m1_2 state. Every other mode draws fills, and an optional gradient,
 * onto a draw scope using ItemState flags and AppTheme colours. In modes 0 and 1, flag bypasses
 * the animated value; in the drawing mode, it decides whether the body-text fill is drawn.
 */
package app.ui.compose;

public final class AlphaDrawLambda implements V2.c_2 {
    public final int mode;
    public final boolean flag;
    public final float alpha;
    public final Object state;

    /**
     * This constructor always selects mode 1, so progress.getValue() must return a Number.
     */
    public AlphaDrawLambda(boolean flag, float alpha, I.m1_2 progress) {
        this.mode = 1;
        this.flag = flag;
        this.alpha = alpha;
        this.state = progress;
    }

    /**
     * The type state needs depends on mode: I.e0_2 for mode 0, I.m1_2 for mode 1, and ItemState
     * for any other mode.
     */
    public AlphaDrawLambda(boolean flag, Object state, float alpha, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.state = state;
        this.alpha = alpha;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.mode) {
            case 0:
                b0.j0_2 graphicsLayerScope = (b0.j0_2) o;
                float alpha;
                if (this.flag) {
                    alpha = 1.0f;
                } else {
                    // Float division by zero does not throw, and the check below replaces any
                    // result with 1.0f, so a non-positive alpha counts as fully complete.
                    alpha = ((I.m0_2) ((I.e0_2) this.state)).k() / this.alpha;
                    if (this.alpha <= 0.0f) {
                        alpha = 1.0f;
                    }
                    // fade in over the last 60% of the progress
                    alpha = h.a_2.t((h.a_2.t(alpha, 0.0f, 1.0f) - 0.4f) / 0.6f, 0.0f, 1.0f);
                }
                // Following the arithmetic, a ratio of 0.7 gives (0.7 - 0.4) / 0.6 = 0.5 before
                // the outer t, and a ratio of 0.4 gives 0.
                graphicsLayerScope.a(alpha);
                return I2.H_2.a;
            case 1:
                b0.j0_2 graphicsLayerScope2 = (b0.j0_2) o;
                // With flag false, scale is 1 - (1 - alpha) * value; for example, alpha 0.9 and
                // value 0.5 give 0.95, and value 1 gives exactly alpha.
                float scale = this.flag ? 1.0f : 1.0f - ((1.0f - this.alpha) * ((Number) ((I.m1_2) this.state).getValue()).floatValue());
                graphicsLayerScope2.f(scale);
                graphicsLayerScope2.g(scale);
                // This value ignores flag: a state value of 0 gives 1.0, and a value of 1 gives
                // 0.85.
                graphicsLayerScope2.a(1.0f - (0.15f * ((Number) ((I.m1_2) this.state).getValue()).floatValue()));
                return I2.H_2.a;
            default:
                d0.f_2 drawScope = (d0.f_2) o;
                ItemState okState = (ItemState) this.state;
                if (this.flag) {
                    long bodyText = AppTheme.current().bodyText;
                    // ItemState.highlighted picks 0.4 or 0.25 as the second argument to b0.y_2.b
                    // for the body-text colour.
                    d0.f_2.o0(0.0f, 126, b0.y_2.b(bodyText, okState.highlighted ? 0.4f : 0.25f), 0L, drawScope);
                }
                long hairline = AppTheme.current().hairline;
                // In this mode alpha is only the second argument for the hairline colour, not a
                // divisor.
                d0.f_2.o0(0.0f, 126, b0.y_2.b(hairline, this.alpha), 0L, drawScope);
                if (okState.shaded) {
                    b0.q_2 brushFactory = b0.r_2.Companion;
                    b0.y_2.Companion.getClass();
                    b0.y_2[] colors = new b0.y_2[]{new b0.y_2(b0.y_2.b(b0.y_2.c, 0.1f)), new b0.y_2(b0.y_2.f)};
                    // The gradient is drawn only when ItemState.shaded is true, after both fills,
                    // so it is layered over them.
                    d0.f_2.b0(drawScope, b0.q_2.d(brushFactory, J2.r_2.Y(colors)), 0L, 0L, 0.0f, null, 0, 126);
                }
                return I2.H_2.a;
        }
    }
}
