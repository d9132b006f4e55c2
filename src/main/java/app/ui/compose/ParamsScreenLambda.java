/*
 * Captures the arguments of a chip or option row and re-calls the matching composable on invoke,
 * selected by param (the last constructor argument). param 0 calls ChipComponents.Chip. param 1
 * and every other value call DialogTextComponents.OptionRow with identical arguments. Each path
 * sets bit 0 of the captured changed and passes it through I.d_2.W.
 */
package app.ui.compose;

public final class ParamsScreenLambda implements V2.e_2 {

  public final String value;
  public final boolean enabled;
  public final V2.a_2 onClick;
  public final U.q_2 modifier;
  public final String subtitle;
  public final b0.y_2 shape;
  public final boolean clicked;
  public final String selected;
  public final int changed;

  public final int param;

  public ParamsScreenLambda(String title, boolean enabled, V2.a_2 onClick, U.q_2 modifier, String subtitle, b0.y_2 shape, boolean selected, String testTag, int changed, int somethingElse) {
    this.param = somethingElse;
    this.value = title;
    this.enabled = enabled;
    this.onClick = onClick;
    this.modifier = modifier;
    this.subtitle = subtitle;
    this.shape = shape;
    // The fields are assigned crosswise: clicked takes the selected argument and selected takes
    // testTag. invoke passes them back in the same positions, so the composables receive them in
    // constructor order.
    this.clicked = selected;
    this.selected = testTag;
    this.changed = changed;
  }
  @Override  public final Object invoke(Object composerArg, Object changedArg) {
    I.m_2 composer;
    b0.y_2 color;
    String testTag;
    switch (this.param) {
      case 0:
        composer = (I.m_2) composerArg;
        ((Integer) changedArg).intValue();

        ChipComponents.Chip(this.value, this.enabled, this.onClick, this.modifier, this.subtitle, this.shape, this.clicked, this.selected, composer, I.d_2.W(this.changed | 1));
        return I2.H_2.a;
      case 1:
        composer = (I.m_2) composerArg;
        ((Integer) changedArg).intValue();

        color = this.shape;
        testTag = this.selected;
        DialogTextComponents.OptionRow(this.value, this.enabled, this.onClick, this.modifier, this.subtitle, color, this.clicked, testTag, composer, I.d_2.W(this.changed | 1));
        return I2.H_2.a;
    }
    // The path for any param other than 0 or 1; it makes the same call as case 1.
    composer = (I.m_2) composerArg;
    ((Integer) changedArg).intValue();

    color = this.shape;
    testTag = this.selected;
    DialogTextComponents.OptionRow(this.value, this.enabled, this.onClick, this.modifier, this.subtitle, color, this.clicked, testTag, composer, I.d_2.W(this.changed | 1));
    return I2.H_2.a;

  }
}
