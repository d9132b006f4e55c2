/*
 * Runs one of four calls on three captured objects whose types depend on the case. Case 0 toggles
 * a template kind filter, 1 counts a tap, 2 resets trends, and any other case uses a template id
 * for a work item.
 */
package fun.harshit.keeltrends.ui;

import I.f0_2;
import I.i0_2;

import V2.e_2;

import fun.harshit.keeltrends.logic.WorkItem;
import fun.harshit.keeltrends.model.TemplateKind;

/* Zero-argument callback over three captured values; caseIndex selects the body. */
public final class RootActionLambda implements V2.a_2 {
  public final int caseIndex;
  public final Object first;
  public final Object second;
  public final Object third;

  /**
   * The fields are untyped, so a mismatch between the stored objects and the case throws
   * ClassCastException only when invoke runs.
   */
  public RootActionLambda(Object first, Object second, Object kind, int caseIndex) {
    this.caseIndex = caseIndex;
    this.first = first;
    this.second = second;
    this.third = kind;
  }

  @Override
  public final Object invoke() {
    switch (caseIndex) {
      case 0: {
        TemplateKind kind = (TemplateKind) this.third;
        return HomeScreenKt$FilterRow$2.toggleKindFilter((HomeActions) first, (HomeState) second, kind);
        }
      case 1: {
        f0_2 beat = (f0_2) this.third;
        return RootKt$TrendsRoot$6$1$1$5.countTap((f0_2) first, (i0_2) second, beat);
        }
      case 2: {
        i0_2 notify = (i0_2) this.third;
        return RootKt$TrendsRoot$6$3.resetTrends((i0_2) first, (f0_2) second, notify);
        }
    }
    String id = (String) this.third;
    return RootKt.useTemplateFor((WorkItem) first, (e_2) second, id);
  }

}
