/*
 * Renders a storyboard strip for the captured spec and placement value. Case 0 builds the strip
 * with the spec and any other case builds the alternate strip. Both receive the two captured ints
 * before the invoke arguments.
 */
package fun.harshit.keeltrends.ui;

import V2.e_2;

import fun.harshit.keeltrends.model.TemplateSpec;

/* Recomposition lambda (composer, flags) for the storyboard strips. */
public final class KitSpecLambda implements e_2 {
  public final int caseIndex;
  public final TemplateSpec spec;
  public final U.q_2 theme;
  public final int index;
  public final int count;

  /**
   * The last argument is the case number; changed1 becomes index and i becomes count.
   */
  public KitSpecLambda(TemplateSpec spec, U.q_2 placement, int changed1, int i, int i2) {
    this.caseIndex = i2;
    this.spec = spec;
    this.theme = placement;
    this.index = changed1;
    this.count = i;
  }

  @Override
  public final Object invoke(Object composer, Object unchanged) {
    switch (caseIndex) {
      case 0: {
        I.m_2 composer2 = (I.m_2) composer;
        int changed2 = (Integer) unchanged;
        int dirty = index;
        int mask = count;
        return KitKt.storyboardStripWithSpec(spec, theme, dirty, mask, composer2, changed2);
      }

      default: {
        I.m_2 composer3 = (I.m_2) composer;
        int changed3 = (Integer) unchanged;
        int dirty2 = index;
        int mask2 = count;
        return KitKt.storyboardStripAlt(spec, theme, dirty2, mask2, composer3, changed3);
    }
    }
  }

}
