/*
 * Runs one of two calls on a single captured value: case 0 calls pickVideo and every other case
 * calls pickVideoLauncher.
 */
package fun.harshit.keeltrends.ui;

/* Zero-argument callback over a captured launcher; caseIndex selects the body. */
public final class NullaryActionLambda implements V2.a_2 {
  public final int caseIndex;
  public final c.i_2 state;

  public NullaryActionLambda(c.i_2 state, int caseIndex) {
    this.caseIndex = caseIndex;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    int i = caseIndex;
    c.i_2 pickVideo = state;
    switch (i) {
      case 0: return RootKt$TrendsRoot$6$3.pickVideo(pickVideo);
        }
    return RootKt.pickVideoLauncher(pickVideo);
  }

}
