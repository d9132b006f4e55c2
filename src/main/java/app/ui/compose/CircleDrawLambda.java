/*
 * Serves two lambdas, chosen by variant. Variant 0 draws a circle on a d0.f_2 receiver, with a
 * halo color derived from kind through b0.y_2.b. Any other variant passes kind and a WorkItem
 * receiver to TrendsEnv.checkTimeout and returns its result.
 */
package app.ui.compose;

import fun.harshit.keeltrends.data.TrendsEnv;
import fun.harshit.keeltrends.logic.WorkItem;

public final class CircleDrawLambda implements V2.c_2 {
  public final int variant;

  public final long kind;

  public CircleDrawLambda(int variant, long kind) {
    this.variant = variant;
    this.kind = kind;
  }

  @Override public final Object invoke(Object receiver) {

    switch (this.variant) {
      case 0:
        d0.f_2 $this$drawCircle = (d0.f_2) receiver;
        long haloColor = b0.y_2.b(this.kind, 0.22F);
        float radius = a0.k_2.b($this$drawCircle.h()) / 2.0F;
        long center = X.g_2.c(radius, radius);
        d0.f_2.S($this$drawCircle, haloColor, 0L, center, null, 246);
        return I2.H_2.a;
      default:
        return TrendsEnv.checkTimeout(this.kind, (WorkItem) receiver);
    }
  }
}
