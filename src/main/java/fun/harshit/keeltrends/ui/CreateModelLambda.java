/*
 * Forwards one argument to a setter on the captured model. Case 0 sets alignment from a Boolean, 1
 * sets intensity and 2 sets speed from a Float, and any other case removes a pick named by a
 * String.
 */
package fun.harshit.keeltrends.ui;

/* One-argument callback that updates the captured create model. */
public final class CreateModelLambda implements V2.c_2 {
  public final int caseIndex;
  public final CreateModel model;

  public CreateModelLambda(CreateModel model, int caseIndex) {
    this.caseIndex = caseIndex;
    this.model = model;
  }

  @Override
  public final Object invoke(Object value) {
    switch (caseIndex) {
      case 0: {
        boolean newAlign = (Boolean) value;
        return CreateScreenKt$OptionsBlock$2.setAlign(model, newAlign);
      }
      case 1: {
        // The argument must be a boxed Float; a Double throws ClassCastException.
        float newIntensity = (Float) value;
        return CreateScreenKt.setIntensity(model, newIntensity);
       }
      case 2: {
        float newSpeed = (Float) value;
        return CreateScreenKt.setSpeed(model, newSpeed);
       }
    }
    String name = (String) value;
    return RootKt.removePick(model, name);
  }
}
