/*
 * Builds an outline path for a rectangle with smoothed corners. Method a turns a size and density
 * into a b0.X_2: it first derives a CornerParams set of segment lengths from the radius and the
 * smoothing. It then traces the edges clockwise from the top-left. At each of the four corners it
 * calls drawCorner with a factory that maps corner-local points into the shape. Two shapes are
 * equal when radius, smoothing and both flags match, and hashCode mixes the same four fields.
 */
package app.ui.compose;

public final class SmoothCornerShape implements b0.n0_2 {

    /** Corner radius in dp. */
    public final float radius;

    /**
     * Corner smoothing in 0..1.
     *
     * `0` gives a circular rounded corner. Higher values morph
     * the corner toward a squircle.
     */
    public final float smoothing;

    public final boolean topEnabled;

    public final boolean bottomEnabled;

    /**
     * Only bit 8 of enabledCorners is read, and it sets bottomEnabled. topEnabled is set to true
     * whatever the bits are, and smoothing is fixed at 0.6.
     */
    public SmoothCornerShape(int enabledCorners, float radius) {
        topEnabled    = true;
        bottomEnabled = (enabledCorners & 8) != 0;
        this.radius    = radius;
        this.smoothing = 0.6f;
    }

    @Override
    public final b0.X_2 a(long size, M0.r_2 layoutDirection, M0.c_2 density) {
        float width = a0.k_2.d(size);
        float height = a0.k_2.b(size);
        float radius = density.U(this.radius);
        float maxRadius = Math.min(width, height) / 2.0f;
        // A non-positive radius, or a size whose smaller side gives no positive maxRadius, skips
        // smoothing. The result is then a b0.V_2 around the rectangle from (0, 0) to (width,
        // height).
        if (radius <= 0.0f || maxRadius <= 0.0f) {
            return new b0.V_2(new a0.g_2(0.0f, 0.0f, width, height));
        }

        float limitedRadius = h.a_2.p(Math.min(radius, maxRadius), 0.0f);
        final CornerParams parameters;
        if (limitedRadius <= 0.0f) {
            parameters = new CornerParams(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 90.0f);
        } else {
            float smoothing = h.a_2.t(this.smoothing, 0.0f, 1.0f);
            // Worked example with radius 10, maxRadius 20 and smoothing 0.6: the Math.min gives
            // min(0.6, 20 / 10 - 1) = 0.6. cornerExtent = min(1.6 * 10, 20) = 16, and an
            // arcFraction of 0.6 gives arcAngle = 0.4 * 90 = 36 degrees.
            float arcFraction = h.a_2.p(Math.min(smoothing, maxRadius / limitedRadius - 1.0f), 0.0f);
            float cornerExtent = Math.min((smoothing + 1.0f) * limitedRadius, maxRadius);
            float arcAngle = (1.0f - arcFraction) * 90.0f;
            double sin = Math.sin(Math.toRadians(arcAngle / 2.0f));
            double radiusDouble = limitedRadius;
            // arcSectionLength is r * sqrt(2) * sin(arcAngle / 2). For r 10 and 36 degrees that is
            // about 4.37. angleTangent below is tan(13.5 degrees) * 10, about 2.40.
            float arcSectionLength = (float) (sin * radiusDouble * Math.sqrt(2.0));
            float angleTangent = (float) (Math.tan(Math.toRadians((90.0f - arcAngle) / 2.0f / 2.0f)) * radiusDouble);
            double alpha = arcFraction * 45.0f;
            float segmentC = (float) (Math.cos(Math.toRadians(alpha)) * angleTangent);
            float segmentD = (float) (Math.tan(Math.toRadians(alpha)) * segmentC);
            // Here alpha is 27 degrees, so segmentC is about 2.14 and segmentD about 1.09.
            // segmentB splits what is left of cornerExtent into thirds: (16 - 4.37 - 2.14 - 1.09)
            // / 3, about 2.80. The first CornerParams value is twice segmentB, about 5.60.
            float segmentB = (cornerExtent - arcSectionLength - segmentC - segmentD) / 3.0f;
            parameters = new CornerParams(segmentB * 2.0f, segmentB, segmentC, segmentD, cornerExtent, arcSectionLength, limitedRadius, arcAngle);
        }

        b0.i_2 path = b0.h0_2.h();
        // For a disabled corner the offset is 0, so the edge runs into the rectangle's own corner,
        // and drawCorner returns without adding to the path.
        float startY = this.topEnabled ? parameters.cornerExtent : 0.0f;
        float startX = this.topEnabled ? parameters.cornerExtent : 0.0f;
        float bottomEndX = this.bottomEnabled ? parameters.cornerExtent : 0.0f;
        float bottomStartY = this.bottomEnabled ? parameters.cornerExtent : 0.0f;
        path.a.moveTo(startY, 0.0f);
        path.e(width - startX, 0.0f);
        SmoothCornerShape.drawCorner(parameters, path, parameters.cornerExtent, new OffsetLambda(width, parameters.cornerExtent, 0), this.topEnabled);
        path.e(width, height - bottomEndX);
        SmoothCornerShape.drawCorner(parameters, path, parameters.cornerExtent, new OffsetCalculator(width, height, parameters.cornerExtent), this.bottomEnabled);
        path.e(bottomStartY, height);
        SmoothCornerShape.drawCorner(parameters, path, parameters.cornerExtent, new OffsetLambda(parameters.cornerExtent, height, 1), this.bottomEnabled);
        path.e(0.0f, startY);
        SmoothCornerShape.drawCorner(parameters, path, parameters.cornerExtent, new DragOffsetLambda(parameters.cornerExtent), this.topEnabled);
        path.a.close();
        return new b0.U_2(path);
    }

    @Override public final boolean equals(Object other) {
        return other instanceof SmoothCornerShape
            && M0.g_2.a(radius, ((SmoothCornerShape) other).radius)
            && smoothing == ((SmoothCornerShape) other).smoothing
            && topEnabled == ((SmoothCornerShape) other).topEnabled
            && bottomEnabled == ((SmoothCornerShape) other).bottomEnabled;
    }

    @Override public final int hashCode() {
        return A.m_2.d(topEnabled, A.m_2.a(Float.hashCode(radius) * 31, 31, smoothing), 31) + Boolean.hashCode(bottomEnabled);
    }

    /** Draws one smoothed corner in corner-local coordinates mapped through {@code offsetFactory}. */
    public static final void drawCorner(final CornerParams params, b0.i_2 path, float radius, V2.e_2 offsetFactory, boolean visible) {
        // Each of the three path.c calls below takes three points mapped through offsetFactory.
        // The first is an entry run along x from segmentA. The second is an arc section advancing
        // arcSectionLength on both axes. The third is a tail ending at (radius, radius). Nothing
        // is added when visible is false.
        if (!visible) {
            return;
        }

        float x0 = params.segmentA;
        long curveStart = ((a0.e_2) offsetFactory.invoke(Float.valueOf(x0), Float.valueOf(0.0f))).a;
        float x1 = x0 + params.segmentB;
        long curveControl = ((a0.e_2) offsetFactory.invoke(Float.valueOf(x1), Float.valueOf(0.0f))).a;
        float x2 = x1 + params.segmentC;
        float y2 = params.segmentD;
        long curveEnd = ((a0.e_2) offsetFactory.invoke(Float.valueOf(x2), Float.valueOf(y2))).a;

        path.c(a0.e_2.d(curveStart), a0.e_2.e(curveStart), a0.e_2.d(curveControl), a0.e_2.e(curveControl), a0.e_2.d(curveEnd), a0.e_2.e(curveEnd));

        float arcCenterX = radius - params.cornerRadius;
        float x3 = x2 + params.arcSectionLength;
        float y3 = params.arcSectionLength + y2;
        // control is the standard 4/3 * tan(theta / 4) * r handle length used to approximate a
        // circular arc of angle theta with one cubic curve.
        float control = (float)Math.tan((float)Math.toRadians(params.arcAngle) / 4.0f) * 1.3333334f * params.cornerRadius;
        // entryDir and exitDir are unit vectors perpendicular to the line from (arcCenterX,
        // cornerRadius) to each end of the arc. They orient the two handles of the arc curve.
        long entryDir = directionOf(arcCenterX, params.cornerRadius, x2, y2);
        long exitDir = directionOf(arcCenterX, params.cornerRadius, x3, y3);
        long arcStart = ((a0.e_2) offsetFactory.invoke(Float.valueOf(a0.e_2.d(entryDir) * control + x2), Float.valueOf(a0.e_2.e(entryDir) * control + y2))).a;
        long arcEnd = ((a0.e_2) offsetFactory.invoke(Float.valueOf(x3 - a0.e_2.d(exitDir) * control), Float.valueOf(y3 - a0.e_2.e(exitDir) * control))).a;
        long arcMid = ((a0.e_2) offsetFactory.invoke(Float.valueOf(x3), Float.valueOf(y3))).a;

        path.c(a0.e_2.d(arcStart), a0.e_2.e(arcStart), a0.e_2.d(arcEnd), a0.e_2.e(arcEnd), a0.e_2.d(arcMid), a0.e_2.e(arcMid));

        // tailX = x3 + segmentD. In the example, x0 is 5.60, x2 is about 10.54 and x3 about 14.91,
        // so tailX comes to 16, which equals cornerExtent.
        float tailX = x3 + y2;
        long tailMid = ((a0.e_2) offsetFactory.invoke(Float.valueOf(tailX), Float.valueOf(y3 + params.segmentC))).a;
        long tailEnd = ((a0.e_2) offsetFactory.invoke(Float.valueOf(tailX), Float.valueOf(y3 + params.segmentB + params.segmentC))).a;
        long tailCorner = ((a0.e_2) offsetFactory.invoke(Float.valueOf(radius), Float.valueOf(radius))).a;

        path.c(a0.e_2.d(tailMid), a0.e_2.e(tailMid), a0.e_2.d(tailEnd), a0.e_2.e(tailEnd), a0.e_2.d(tailCorner), a0.e_2.e(tailCorner));
    }

    /**
     * Returns (-dy, dx) divided by the distance, which is the origin-to-point vector turned a
     * quarter turn. For dx 3 and dy 4 it gives (-0.8, 0.6). The distance passes through h.a_2.p
     * with 1.0E-6 before the division.
     */
    public static final long directionOf(float originX, float originY, float pointX, float pointY) {
        float dx = pointX - originX;
        float dy = pointY - originY;
        float magnitude = h.a_2.p((float)Math.sqrt(dy * dy + dx * dx), 1.0E-6f);
        return W0.f_2.h(-dy / magnitude, dx / magnitude);
    }
}
