/*
 * Chooses behavior by arg. With 0, it treats the receiver as a y0.n_2 and, through y0.v_2.c's a
 * method, stores a y0.i_2 built from trendInfo, an a3.a_2 of 0 and 1, and 0. Any other arg passes
 * trendInfo and a WorkItem receiver to TrendsEnv.uploadingProgress and returns its result.
 */
package app.ui.compose;

import fun.harshit.keeltrends.data.TrendsEnv;
import fun.harshit.keeltrends.logic.WorkItem;

/** Lambda that sets progress-bar range semantics, or delegates to {@link TrendsEnv}. */
public final class StrokeDrawLambda implements V2.c_2 {
  public final int arg;

  public final float trendInfo;

  public StrokeDrawLambda(int variant, float value) {
    this.arg = variant;
    this.trendInfo = value;
  }

  @Override public final Object invoke(Object receiver) {
    switch( this.arg) {
      case 0:
        y0.n_2 $this$semantics = (y0.n_2) receiver;

        y0.i_2 rangeInfo = new y0.i_2(trendInfo, new a3.a_2(0F, 1F), 0);

        b3.i_2[] properties = y0.x_2.a;

        y0.y_2 progressKey = y0.v_2.c;

        b3.i_2 property = y0.x_2.a[1];

        progressKey.a($this$semantics, rangeInfo);

        return I2.H_2.a;
      default :

        return TrendsEnv.uploadingProgress(trendInfo,
                    (WorkItem)  receiver);
    }
  }
}
