/*
 * Renders the create screen for case 0, or its bar for any other case, from the captured model and
 * actions. The captured index is passed after those two, and the two invoke arguments come last.
 */
package fun.harshit.keeltrends.ui;

import V2.e_2;

/* Recomposition lambda (composer, flags) for the create screen and its bar. */
public final class CreateScreenPairLambda implements e_2 {
  public final int caseIndex;
  public final CreateModel model;
  public final CreateActions actions;
  public final int index;

  public CreateScreenPairLambda(CreateModel model, CreateActions actions, int index, int caseIndex) {
    this.caseIndex = caseIndex;
    this.model = model;
    this.actions = actions;
    this.index = index;
  }

  @Override
  public final Object invoke(Object composer, Object unchanged) {
    int i = caseIndex;
    // Both arguments are cast before the switch, so a wrong type fails the same way whichever
    // branch would run.
    I.m_2 composer2 = (I.m_2) composer;
    int changed = (Integer) unchanged;
    switch (i) {
      case 0: {
        CreateActions actions = this.actions;
        int force = index;
        return CreateScreenKt.recreateScreen(model, actions, force, composer2, changed);
        }
    }
    CreateActions actions2 = this.actions;
    int force2 = index;
    return CreateScreenKt.createBar(model, actions2, force2, composer2, changed);
  }

}
