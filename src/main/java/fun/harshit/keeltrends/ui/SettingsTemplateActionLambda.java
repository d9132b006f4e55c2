package fun.harshit.keeltrends.ui;

/* Zero-argument default callbacks of the settings and template screens. */
public final class SettingsTemplateActionLambda implements V2.a_2 {
  public final int caseIndex;

  public SettingsTemplateActionLambda(int caseIndex) {
    this.caseIndex = caseIndex;
  }

  @Override
  public final Object invoke() {
    // Values 0 to 4 map to named defaults. Any other caseIndex, including negatives, falls through
    // to the retry no-op.
    switch (caseIndex) {
      case 0: return SettingsActions.ignoreVersionTap();
      case 1: return SettingsActions.ignoreRefresh();
      case 2: return TemplateActions.noOpBack();
      case 3: return TemplateActions.noOpUse();
      case 4: return TemplateActions.noOpArchive();
    }
    return TemplateActions.noOpRetry();
  }
}
