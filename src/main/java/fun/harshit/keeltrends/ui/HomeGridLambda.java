/*
 * Renders the in-progress list for case 0 or a story block cell for any other case. The two
 * captured objects are cast at call time to the types that branch needs.
 */
package fun.harshit.keeltrends.ui;

import V2.e_2;

import fun.harshit.keeltrends.model.StoryBlock;

import java.util.List;

/* Recomposition lambda (composer, flags) for the in-progress list or a story block cell. */
public final class HomeGridLambda implements e_2 {
  public final int caseIndex;
  public final Object items;
  public final Object content;
  public final int depth;

  /**
   * The first constructor argument is stored in depth and later passed as the third argument of
   * whichever call runs.
   */
  public HomeGridLambda(int changed, int caseIndex, Object items, Object content) {
    this.caseIndex = caseIndex;
    this.items = items;
    this.content = content;
    this.depth = changed;
  }

  @Override
  public final Object invoke(Object composer, Object unchanged) {
    int i = caseIndex;
    I.m_2 composer2 = (I.m_2) composer;
    int changed = (Integer) unchanged;
    switch (i) {
      case 0: {
        V2.c_2 onCancel = (V2.c_2) content;
        int changed2 = depth;
        return HomeScreenKt.inProgressAt((List) items, onCancel, changed2, composer2, changed);
        }
    }
    // Here items must be a StoryBlock and content the placement type; in case 0 they must be a
    // List and a one-argument callback.
    U.q_2 fillCell = (U.q_2) content;
    int flags = depth;
    return KitKt.blockCell((StoryBlock) items, fillCell, flags, composer2, changed);
  }

}
