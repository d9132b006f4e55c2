/*
 * Performs one of two single-argument drawing callbacks, chosen by the constructor. Kind 0 draws a
 * gradient strip at each edge that its n.z0_2 state enables, each edgePx wide, where edgePx is the
 * width converted by scope.U. Kind 1 sets two properties on a b0.j0_2 layer from the current
 * number held by its m.d_2 state.
 */
package app.ui.compose;

public final class DrawLambda implements V2.c_2 {


    public final int kind;

    public final float width;
    /**
     * Holds an n.z0_2 for kind 0 and an m.d_2 for kind 1, and each branch casts it to the matching
     * type.
     */
    public final Object state;

    public DrawLambda(float width, n.z0_2 state) {
        this.kind = 0;
        this.width = width;
        this.state = state;
    }
    public DrawLambda(
        m.d_2 progressState,
        float width
    ) {
        this.kind = 1;
        this.state = progressState;
        this.width = width;
    }
    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0 -> {
                r0.J_2 scope = (r0.J_2) arg;
                scope.a();
                float edgePx = scope.U(width);
                n.z0_2 edgeState = (n.z0_2) state;
                boolean fadeStart = edgeState.c();
                d0.f_2 drawScope = scope.g;
                // The start strip starts at offset 0L and runs from color b0.y_2.f to b0.y_2.b
                // over the gradient range 0 to edgePx.
                if (fadeStart) {
                    b0.q_2 brushFactory = b0.r_2.Companion;
                    b0.y_2[] colors = new b0.y_2[2];
                    colors[0] = new b0.y_2(b0.y_2.f);
                    colors[1] = new b0.y_2(b0.y_2.b);
                    b0.Q_2 startGradient = b0.q_2.a(brushFactory, J2.r_2.Y(colors), 0.0F, edgePx);
                    long size = W0.f_2.i(edgePx, a0.k_2.b(drawScope.h()));
                    d0.f_2.b0(scope, startGradient, 0L, size, 0.0F, null, 6, 58);
                }
                // The end strip reverses the color order and is placed at a0.k_2.d of the draw
                // size minus edgePx. For a value of 300 and edgePx 24, both the gradient and the
                // strip span 276 to 300.
                if (edgeState.a()) {
                    b0.q_2 brushFactory = b0.r_2.Companion;
                    b0.y_2[] colors = new b0.y_2[2];
                    colors[0] = new b0.y_2(b0.y_2.b);
                    colors[1] = new b0.y_2(b0.y_2.f);
                    b0.Q_2 endGradient = b0.q_2.a(
                        brushFactory,
                        J2.r_2.Y(colors),
                        a0.k_2.d(drawScope.h()) - edgePx,
                        a0.k_2.d(drawScope.h())
                    );
                    long offset = W0.f_2.h(a0.k_2.d(drawScope.h()) - edgePx, 0.0F);
                    long size = W0.f_2.i(edgePx, a0.k_2.b(drawScope.h()));
                    d0.f_2.b0(scope, endGradient, offset, size, 0.0F, null, 6, 56);
                }
                return I2.H_2.a;
            }
            default -> {
                b0.j0_2 layer = (b0.j0_2) arg;
                // The state value is read as a Number, so any numeric boxed type works, but it
                // must not be null.
                float progress = ((Number) ((m.d_2) state).d()).floatValue();
                layer.a(h.a_2.t(progress, 0.0F, 1.0F));
                // Scales width by one minus h.a_2.r(progress, 1). The full width is passed when
                // that call gives 0, and zero is passed when it gives 1.
                layer.t((1.0F - h.a_2.r(progress, 1.0F)) * width);
                return I2.H_2.a;
            }
        }
    }
}
