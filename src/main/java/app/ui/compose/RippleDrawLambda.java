/*
 * Is a draw callback that computes a ratio from a float state and radius. It fills the scope with
 * color at 0.88 times that ratio, then draws a line across the scope's width in highlight at the
 * full ratio.
 */
package app.ui.compose;

public final class RippleDrawLambda implements V2.c_2 {
    public final boolean disabled;
    public final I.e0_2 progressState;
    public final float radius;
    public final long color;
    public final long highlight;

    /**
     * The pressed argument is stored in disabled; when it is true, the state is not read and the
     * ratio is 1.
     */
    public RippleDrawLambda(boolean pressed, I.e0_2 progressState, float radius, long longPressColor, long shortClickColor) {
        this.disabled = pressed;
        this.progressState = progressState;
        this.radius = radius;
        this.color = longPressColor;
        this.highlight = shortClickColor;
    }

    @Override
    public final Object invoke(Object o) {
        float progress;
        d0.f_2 drawScope = (d0.f_2) o;
        if (this.disabled) {
            progress = 1.0f;
        } else {
            // Float division by a zero radius gives infinity or NaN instead of throwing, and the
            // check below then replaces it with 1.0f.
            progress = ((I.m0_2) this.progressState).k() / this.radius;
            if (this.radius <= 0.0f) {
                progress = 1.0f;
            }
            progress = h.a_2.t(progress, 0.0f, 1.0f);
        }
        float opacity = progress;
        // For example, a state of 25 and a radius of 50 give a ratio of 0.5, which t leaves
        // unchanged, so the fill alpha is 0.44 and the line uses 0.5.
        float alpha = (0.88f * opacity);
        long color = b0.y_2.b(this.color, alpha);
        d0.f_2.o0(0.0f, 126, color, 0L, drawScope);
        // Math.max keeps the stroke at least 1.0f wide whatever drawScope.U(0.5f) returns.
        float strokeWidth = Math.max(1.0f, drawScope.U(0.5f));
        long strokeColor = b0.y_2.b(this.highlight, opacity);

        // Inset half the stroke width so it does not get clipped by the canvas edge
        float lineY =
            a0.k_2.b(drawScope.h())
            - (strokeWidth / 2f);
        d0.f_2.n(drawScope, strokeColor, W0.f_2.h(0.0f, lineY), W0.f_2.h(a0.k_2.d(drawScope.h()), lineY), strokeWidth);
        return I2.H_2.a;
    }
}
