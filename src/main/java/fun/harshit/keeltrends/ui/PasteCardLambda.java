/*
 * Acts on the captured text through the captured actions: case 0 analyzes it as a pasted link, and
 * every other case runs the plain link analysis.
 */
package fun.harshit.keeltrends.ui;

/* Zero-argument callback of the paste card acting on the captured text. */
public final class PasteCardLambda implements V2.a_2 {
  public final int caseIndex;
  public final String text;
  public final HomeActions actions;

  public PasteCardLambda(String text, HomeActions actions, int caseIndex) {
    this.caseIndex = caseIndex;
    this.text = text;
    this.actions = actions;
  }

  @Override
  public final Object invoke() {
    switch (caseIndex) {
      case 0: return HomeScreenKt$PasteCard$1.analyzePastedLink(text, actions);
    }
    return HomeScreenKt$PasteCard$1.analyzeLink(text, actions);
  }

}
