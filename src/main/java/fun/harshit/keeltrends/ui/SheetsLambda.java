/*
 * Renders the risk sheet, or only its content when the case is 0. The two captured callbacks and
 * the captured int go ahead of the two invoke arguments.
 */
package fun.harshit.keeltrends.ui;

import V2.e_2;

/* Recomposition lambda (composer, flags) for the risk sheet. */
public final class SheetsLambda implements e_2 {
  public final int caseIndex;
  public final V2.a_2 firstSource;
  public final V2.a_2 secondSource;
  public final int index;

  public SheetsLambda(V2.a_2 firstSource, V2.a_2 secondSource, int index, int caseIndex) {
    this.caseIndex = caseIndex;
    this.firstSource = firstSource;
    this.secondSource = secondSource;
    this.index = index;
  }

  @Override
  public final Object invoke(Object composer, Object unchanged) {
    int i = caseIndex;
    V2.a_2 onPick = firstSource;
    V2.a_2 uiSpec = secondSource;
    int changed = index;
    // Both arguments are cast before the switch, so a wrong type fails whichever branch would run.
    I.m_2 composer2 = (I.m_2) composer;
    int force = (Integer) unchanged;
    switch (i) {
      case 0: return SheetsKt.invokeRiskContent(onPick, uiSpec, changed, composer2, force);
    }
    return SheetsKt.invokeRiskSheet(onPick, uiSpec, changed, composer2, force);
  }

}
