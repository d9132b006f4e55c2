/*
 * Renders the video intake sheet for any case but 0, or only its content for case 0, from the
 * captured intake, three callbacks and an int. Both calls take the same arguments in the same
 * order: the intake, the three callbacks, the captured int, then the two invoke arguments.
 */
package fun.harshit.keeltrends.ui;

import V2.e_2;

/* Recomposition lambda (composer, flags) for the video intake sheet. */
public final class SheetsBuilderLambda implements e_2 {
  public final int caseIndex;
  public final VideoIntake intake;
  public final V2.a_2 firstSource;
  public final V2.a_2 secondSource;
  public final V2.a_2 thirdSource;
  public final int index;

  public SheetsBuilderLambda(
      VideoIntake intake,
      V2.a_2 firstSource,
      V2.a_2 secondSource,
      V2.a_2 thirdSource,
      int index,
      int caseIndex) {
    this.caseIndex = caseIndex;
    this.intake = intake;
    this.firstSource = firstSource;
    this.secondSource = secondSource;
    this.thirdSource = thirdSource;
    this.index = index;
  }

  @Override
  public final Object invoke(Object composer, Object unchanged) {
    switch (caseIndex) {
      case 0: {
        I.m_2 composer2 = (I.m_2) composer;
        // The second invoke argument is unboxed here, so null throws NullPointerException. It is
        // passed last, while the captured index goes before the first invoke argument.
        int force = (Integer) unchanged;
        V2.a_2 pick = thirdSource;
        int changed = index;
        return SheetsKt.invokeVideoIntakeContent(intake, firstSource, secondSource, pick, changed, composer2, force);
        }
      default: {
        I.m_2 composer3 = (I.m_2) composer;
        int force2 = (Integer) unchanged;
        V2.a_2 pick2 = thirdSource;
        int changed2 = index;
        return SheetsKt.invokeVideoIntakeSheet(intake, firstSource, secondSource, pick2, changed2, composer3, force2);
        }
    }
  }

}
