/*
 * Draws a progress bar on a d0.f_2 receiver. The track is drawn in trackColor first, through
 * d0.f_2.o0. Then, if the computed length is positive, an indicator is drawn in indicatorColor,
 * sized by the value read from the I.m1_2 state.
 */
package app.ui.compose;

public final class TrackProgressDrawer implements V2.c_2 {
  public final long trackColor;

  public final I.m1_2 value;

  public final long indicatorColor;

  public TrackProgressDrawer(long color, I.m1_2 progress, long secondaryColor) {
    this.trackColor = color;
    this.value = progress;
    this.indicatorColor = secondaryColor;
  }

  @Override public final Object invoke(Object obj) {
    d0.f_2 drawScope = (d0.f_2) obj;
    d0.f_2.o0(0.0f, 126, this.trackColor, 0L, drawScope);
    float width = a0.k_2.d(drawScope.h());
    float progress = ((Number)this.value.getValue()).floatValue();
    // NaN becomes 0, and other values go through h.a_2.t with 0 and 1. A width of 200 and a
    // progress of 0.25 give an indicatorSize of 50.
    if (Float.isNaN(progress)) {
      progress = 0.0f;
    } else {
      progress = h.a_2.t(progress, 0.0f, 1.0f);
    }
    float indicatorSize = progress * width;
    if (indicatorSize > 0.0f) {
      // indicatorSize passes through h.a_2.p with the height before use, and the corner offset is
      // half the height on both axes.
      long size = W0.f_2.i(h.a_2.p(indicatorSize, a0.k_2.b(drawScope.h())), a0.k_2.b(drawScope.h()));
      float cornerRadius = a0.k_2.b(drawScope.h()) / 2.0f;
      long cornerRadiusOffset = X.g_2.c(cornerRadius, cornerRadius);
      d0.f_2.S(drawScope, this.indicatorColor, size, cornerRadiusOffset, null, 242);
    }
    return I2.H_2.a;
  }
}
