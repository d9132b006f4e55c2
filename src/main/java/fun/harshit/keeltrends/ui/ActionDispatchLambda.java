/*
 * Turns one argument into one of twenty-one static calls, chosen by a case number that is fixed at
 * construction. The object holds nothing but that number. invoke returns whatever the chosen
 * method returns. The argument is cast to the type that method expects only when invoke runs, so a
 * wrong pairing of case and argument fails there and not at construction.
 */
package fun.harshit.keeltrends.ui;

import fun.harshit.keeltrends.logic.DefaultAudioPref;
import fun.harshit.keeltrends.logic.ReelLink;
import fun.harshit.keeltrends.logic.WorkItem;
import fun.harshit.keeltrends.model.Slot;
import fun.harshit.keeltrends.model.StoryFrame;
import fun.harshit.keeltrends.model.TemplateKind;

import java.util.List;

/* Non-capturing one-argument callbacks; caseIndex selects the body. */
public final class ActionDispatchLambda implements V2.c_2 {
  /**
   * Values 0 to 19 select the numbered bodies. Every other value, negatives included, selects the
   * frame-key fallback at the end of invoke.
   */
  public final int caseIndex;

  public ActionDispatchLambda(int caseIndex) {
    this.caseIndex = caseIndex;
  }

  @Override
  public final Object invoke(Object value) {
    // A mismatched argument throws ClassCastException, for example case 3 given an Integer instead
    // of a String.
    switch (caseIndex) {
      case 0: {
        Slot it = (Slot) value;
        return CreateActions.slotAction(it);
      }
      case 1: {
        String it = (String) value;
        return CreateActions.textAction(it);
      }
      case 2: {
        String it = (String) value;
        return HomeActions.stringAction(it);
      }
      case 3: {
        String q = (String) value;
        return HomeActions.queryAction(q);
      }
      case 4: {
        String it = (String) value;
        return HomeActions.urlAction(it);
      }
      case 5: {
        WorkItem it = (WorkItem) value;
        return HomeActions.workItemAction(it);
      }
      case 6: {
        ReelLink it = (ReelLink) value;
        return HomeActions.reelLinkAction(it);
      }
      case 7: {
        TemplateKind it = (TemplateKind) value;
        return HomeActions.templateKindAction(it);
      }
      case 8: {
        // Unboxing means a null argument throws NullPointerException here, as it also does in
        // cases 14, 15 and 17.
        boolean it = (Boolean) value;
        return HomeActions.booleanAction(it);
      }
      case 9: {
        // The list is raw, so its element types are not checked here.
        List it = (List) value;
        return HomeScreenKt.firstTemplateId(it);
      }
      case 10: {
        String it = (String) value;
        return JobActions.defaultOpenTemplate(it);
      }
      case 11: {
        WorkItem it = (WorkItem) value;
        return RendersActions.defaultOpen(it);
      }
      case 12: {
        WorkItem it = (WorkItem) value;
        return RendersActions.defaultRemove(it);
      }
      case 13: {
        l.m_2 it = (l.m_2) value;
        return RootKt.createContentTransform(it);
      }
      case 14: {
        int it = (Integer) value;
        return RootKt.divideByThree(it);
      }
      case 15: {
        int it = (Integer) value;
        return RootKt.scaleDownByThree(it);
      }
      case 16: {
        DefaultAudioPref it = (DefaultAudioPref) value;
        return SettingsActions.ignorePref(it);
      }
      case 17: {
        boolean value2 = (Boolean) value;
        return SettingsActions.ignoreDemo(value2);
      }
      case 18: {
        String it = (String) value;
        return TemplateActions.noOpOpenSource(it);
      }
      case 19: {
        String text = (String) value;
        return TemplateActions.noOpRename(text);
      }
    }
    // Reached for any case number outside 0 to 19, such as 20 or -1; the argument must then be a
    // StoryFrame.
    StoryFrame it = (StoryFrame) value;
    return TemplateScreenKt.frameKey(it);
  }
}
