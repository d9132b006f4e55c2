/*
 * Returns the result of one of thirty static calls, chosen by a case number fixed at construction,
 * and captures nothing else. Cases 0 to 22 call action methods, 23 to 28 call RootKt methods named
 * for states and a tick counter, and any other value ignores a cache clear.
 */
package fun.harshit.keeltrends.ui;

/* Non-capturing zero-argument callbacks; caseIndex selects the body. */
public final class ZeroArgActionLambda implements V2.a_2 {
  /**
   * Only the case number is held, so instances with equal numbers behave identically.
   */
  public final int caseIndex;

  public ZeroArgActionLambda(int caseIndex) {
    this.caseIndex = caseIndex;
  }

  @Override
  public final Object invoke() {
    switch (caseIndex) {
      case 0: return KitKt$FactChips$1.unitAction();

      case 1: return CreateActions.defaultBackAction();
      case 2: return CreateActions.defaultCreateAction();
      case 3: return CreateActions.defaultClearAudioAction();
      case 4: return CreateActions.defaultPickAudioAction();
      case 5: return CreateActions.defaultCancelUploadAction();
      case 6: return HomeActions.defaultPasteAction();
      case 7: return HomeActions.defaultUseClipAction();
      case 8: return HomeActions.defaultDismissClipAction();
      case 9: return HomeActions.defaultRefreshAction();
      case 10: return HomeActions.defaultPickVideoAction();
      case 11: return JobActions.defaultBack();
      case 12: return JobActions.defaultCancel();
      case 13: return JobActions.defaultRetry();
      case 14: return JobActions.defaultPickVideo();
      case 15: return JobActions.defaultCheckAgain();
      case 16: return KitKt.liveDefault();
      case 17: return RenderActions.defaultBack();
      case 18: return RenderActions.defaultEdit();
      case 19: return RenderActions.defaultSave();
      case 20: return RenderActions.defaultShare();
      case 21: return RenderActions.defaultOpenInstagram();
      case 22: return RenderActions.defaultCancel();

      case 23: return RootKt.newTrailState();
      case 24: return RootKt.newTextState();
      case 25: return RootKt.newNullState();
      case 26: return RootKt.newFlagState();
      case 27: return RootKt.newOptionalState();
      case 28: return RootKt.newTickCounter();

    }
    // Reached for every case number outside 0 to 28, including negatives.
    return SettingsActions.ignoreClearCache();
  }
}
