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
    // to the retry no-op. Each default does nothing and returns Unit.
    switch (caseIndex) {
      case 0: return I2.H_2.a; // SettingsActions' onVersionTap
      case 1: return I2.H_2.a; // SettingsActions' onRefresh
      case 2: return I2.H_2.a; // TemplateActions' back
      case 3: return I2.H_2.a; // TemplateActions' onUse
      case 4: return I2.H_2.a; // TemplateActions' onArchive
    }
    return I2.H_2.a; // TemplateActions' onRetry
  }
}
