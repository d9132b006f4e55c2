/*
 * Renders the home filter row in one of two forms from the captured state, actions, scale and
 * index. Case 0 uses the alternate form, and the default label sends every other case, negatives
 * included, to the regular one. The captured index is passed before the two invoke arguments.
 */
package fun.harshit.keeltrends.ui;

import V2.e_2;

/* Recomposition lambda (composer, flags) for the home filter row. */
public final class HomeScreenLambda implements e_2 {
  public final int caseIndex;
  public final HomeState state;
  public final HomeActions actions;
  public final float scale;
  public final int index;

  public HomeScreenLambda(HomeState state, HomeActions actions, float scale, int index, int caseIndex) {
    this.caseIndex = caseIndex;
    this.state = state;
    this.actions = actions;
    this.scale = scale;
    this.index = index;
  }

  @Override
  public final Object invoke(Object composer, Object unchanged) {

    switch (caseIndex) {
      case 0: {
        I.m_2 composer2 = (I.m_2) composer;
        // Unboxing makes a null second argument throw NullPointerException.
        int changed2 = (Integer) unchanged;
        float sp = scale;
        int flags = index;
        return HomeScreenKt.filterRowAlt(state, actions, sp, flags, composer2, changed2);
      }

      default: {
        I.m_2 composer3 = (I.m_2) composer;
        int changed3 = (Integer) unchanged;
        float sp2 = scale;
        int flags2 = index;
        return HomeScreenKt.filterRowAt(state, actions, sp2, flags2, composer3, changed3);
    }

    }
  }

}
