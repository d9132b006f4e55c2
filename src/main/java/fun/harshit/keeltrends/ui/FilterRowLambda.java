/*
 * Runs one of three calls on a single captured object: case 0 resets home filters, 1 pauses a
 * player, and any other case clears audio on a create model.
 */
package fun.harshit.keeltrends.ui;

import w1.p_2;

/* Zero-argument callback over one captured value; caseIndex selects the body. */
public final class FilterRowLambda implements V2.a_2 {
  public final int caseIndex;
  public final Object value;

  public FilterRowLambda(int caseIndex, Object value) {
    this.caseIndex = caseIndex;
    this.value = value;
  }

  @Override
  public final Object invoke() {
    int i = caseIndex;
    // The captured value is cast only here, so a wrong type fails at invoke and not at
    // construction.
    Object onToggle = value;
    switch (i) {
      case 0: return HomeScreenKt$FilterRow$2.resetFilters((HomeActions) onToggle);
      case 1: return PlayerKt.pausePlayer((p_2) onToggle);
    }
    return RootKt.clearAudio((CreateModel) onToggle);
  }

}
