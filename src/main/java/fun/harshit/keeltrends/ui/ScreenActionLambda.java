/*
 * Runs one of thirteen calls on two captured objects, casting them in each case to the types that
 * call expects. Cases 0 to 11 are listed, and any other value, negatives included, confirms a
 * template archive. The constructor takes the case number between the two objects.
 */
package fun.harshit.keeltrends.ui;

import I.i0_2;

import android.content.Context;

import fun.harshit.keeltrends.logic.WorkItem;
import fun.harshit.keeltrends.model.TemplateSpec;

import w1.p_2;

/* Zero-argument callback over two captured values; caseIndex selects the body. */
public final class ScreenActionLambda implements V2.a_2 {
  public final int caseIndex;
  public final Object first;
  public final Object second;

  public ScreenActionLambda(Object first, int caseIndex, Object second) {
    this.caseIndex = caseIndex;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    // The fields are untyped, so a mismatched object throws ClassCastException only when invoke
    // runs.
    switch (caseIndex) {
      case 0: {
        HomeState state = (HomeState) second;
        return HomeScreenKt$FilterRow$2.toggleFavOnly((HomeActions) first, state);
        }
      case 1: {
        WorkItem w = (WorkItem) second;
        return HomeScreenKt$InProgress$1.openWorkItem((V2.c_2) first, w);
        }
      // Unlike case 1, the work item here is the first object and the actions are the second.
      case 2: return JobScreenKt$JobScreen$1.openTemplate((WorkItem) first, (JobActions) second);
      case 3: {
        String url = (String) second;
        return TemplateScreenKt$DetailBody$5.openSourceLink((TemplateActions) first, url);
        }
      case 4: return PlayerKt.togglePlayback((p_2) first, (i0_2) second);
      case 5: return RootKt.pasteFromClipboard((Context) first, (i0_2) second);
      case 6: return RootKt.acceptRiskNotice((V2.a_2) first, (i0_2) second);
      case 7: return RootKt.clearVideoIntake((i0_2) first, (i0_2) second);
      case 8: return RootKt.pickVideoFromIntake((i0_2) first, (c.i_2) second);
      // Here the first object is a template spec and the second a String.
      case 9: return RootKt.setTemplateFavourite((TemplateSpec) first, (String) second);
      case 10: return RootKt.clearUpload((CreateModel) first, (i0_2) second);
      case 11: return SettingsScreenKt.dismissAndClearCache((SettingsActions) first, (i0_2) second);
      default: return TemplateScreenKt.confirmArchive((TemplateActions) first, (i0_2) second);
    }
  }
}
