/*
 * Renders one of three kit pieces from a captured placement value, a label and two ints: case 0 a
 * video placeholder, 1 a block header, and any other case the fact chips. In every call the two
 * captured ints go before the two invoke arguments.
 */
package fun.harshit.keeltrends.ui;

import V2.e_2;

import java.util.List;

/* Recomposition lambda (composer, flags) for the kit placeholder, header and fact chips. */
public final class KitLambda implements e_2 {
  public final int caseIndex;
  public final U.q_2 theme;
  public final Object label;
  public final int index;
  public final int count;

  /**
   * Fixes the case at 0, so the label is typed as String here. Its argument order differs from the
   * other constructor's.
   */
  public KitLambda(U.q_2 placement, String label, int changed1, int i) {
    caseIndex = 0;
    theme = placement;
    this.label = label;
    index = changed1;
    count = i;
  }

  /**
   * The label must suit the case: a String for 0 and 1 and a List for anything else, or invoke
   * throws ClassCastException.
   */
  public KitLambda(Object label, U.q_2 placement, int index, int count, int caseIndex) {
    this.caseIndex = caseIndex;
    this.label = label;
    theme = placement;
    this.index = index;
    this.count = count;
  }

  @Override
  public final Object invoke(Object composer, Object unchanged) {

    switch (caseIndex) {
      case 0: {
        I.m_2 composer2 = (I.m_2) composer;
        int changed4 = (Integer) unchanged;
        int dirty2 = index;
        int mask2 = count;
        return KitKt.videoPlaceholder(theme, (String) label, dirty2, mask2, composer2, changed4);
      }

      case 1: {
        I.m_2 composer3 = (I.m_2) composer;
        int changed5 = (Integer) unchanged;
        int dirty3 = index;
        int mask3 = count;
        String title = (String) label;
        return KitKt.blockHeader(theme, title, dirty3, mask3, composer3, changed5);
      }

      default: {
        I.m_2 composer4 = (I.m_2) composer;
        int changed6 = (Integer) unchanged;
        int dirty4 = index;
        int mask4 = count;
        return KitKt.factChips((List) label, theme, dirty4, mask4, composer4, changed6);
        }
    }
  }

}
