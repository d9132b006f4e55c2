/*
 * Returns a modifier driven by press state. A press on the interaction source, gated by enabled,
 * becomes a target of 0 or 1 that is animated with a slow spring. That animated progress goes to a
 * remembered AlphaDrawLambda, together with pressedAlpha and the reduce-motion setting.
 */
package app.ui.compose;

import animation.EasingCurve;
import animation.FloatAnimations;
import foundation.FoundationModifiers;
import functions.SemanticsAction;
import functions.SlotContent;
import interaction.InteractionSource;
import modifier.Modifier;
import runtime.Composer;
import runtime.ComposerDefaults;
import runtime.ComposerImpl;
import runtime.State;

public final class PressIndicatorLambda implements SlotContent {
   public final InteractionSource interactionSource;
   public final boolean enabled;
   public final float pressedAlpha;

   public PressIndicatorLambda(InteractionSource interactionSource, boolean enabled, float pressedAlpha) {
      this.interactionSource = interactionSource;
      this.enabled = enabled;
      this.pressedAlpha = pressedAlpha;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      Modifier modifier = (Modifier)first;
      Composer composer = (Composer)second;
      ((Number)third).intValue();
      ComposerImpl composerImpl = (ComposerImpl)composer;
      composerImpl.startGroup(424463256);
      // Disabled content never animates: when enabled is false, the target stays 0 even while the
      // element is pressed.
      float target = ((Boolean)FoundationModifiers.collectIsPressedAsState(this.interactionSource, composerImpl, 0).getValue()).booleanValue() && this.enabled ? 1.0F : 0.0F;
      EasingCurve easing = MotionSettings.easing;
      // The progress moves between 0 and 1 under the slow spring and carries the label
      // ds-cl-press.
      State progress = FloatAnimations.animateFloatAsState(target, AnimationSpecs.slowSpring(), "ds-cl-press", composerImpl, 3072, 20);
      boolean reduceMotion = MotionSettings.reduceMotion();
      composerImpl.startGroup(1557783639);
      boolean motionChanged = composerImpl.changedBoolean(reduceMotion);
      float pressedAlpha = this.pressedAlpha;
      // The non-short-circuit | makes every changed check run on each composition. A change in
      // reduce motion, in pressedAlpha or in the progress State instance rebuilds the lambda.
      boolean changed = motionChanged | composerImpl.changedFloat(pressedAlpha) | composerImpl.changed(progress);
      Object layerValue = composerImpl.rememberedValue();
      if(changed || layerValue == ComposerDefaults.empty) {
         layerValue = new AlphaDrawLambda(reduceMotion, pressedAlpha, progress);
         composerImpl.updateRememberedValue(layerValue);
      }

      SemanticsAction layerAction = (SemanticsAction)layerValue;
      composerImpl.endGroup(false);
      Modifier result = androidx.compose.ui.graphics.a_2.a(modifier, layerAction);
      // Closes the outer group opened at the start. The inner remember group is already closed
      // above.
      composerImpl.endGroup(false);
      return result;
   }
}
