/*
 * Animated-content body that composes one of two captured lambdas, chosen by the boolean target
 * state. Each choice runs under its own group key, so the selected and unselected contents keep
 * separate remembered state when the target flips. The scope argument is not used, and each
 * content receives 0 as its change flags.
 */
package app.ui.compose;

import base.UnitValue;
import functions.TargetContentLambda;
import lambdas.ComposableLambda;
import runtime.Composer;
import runtime.ComposerImpl;
import transition.AnimatedContentScope;

public final class ConditionalContentLambda implements TargetContentLambda {
   public final ComposableLambda selectedContent;
   public final ComposableLambda unselectedContent;

   public ConditionalContentLambda(ComposableLambda selectedContent, ComposableLambda unselectedContent) {
      this.selectedContent = selectedContent;
      this.unselectedContent = unselectedContent;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third, Object fourth) {
      AnimatedContentScope scope = (AnimatedContentScope)first;
      boolean selected = (Boolean)second;
      Composer composer = (Composer)third;
      ((Number)fourth).intValue();
      ComposerImpl composerImpl = (ComposerImpl)composer;
      Integer changed;
      ComposableLambda content;
      if(selected) {
         composerImpl.startGroup(48640024);
         changed = 0;
         content = this.selectedContent;
      } else {
         composerImpl.startGroup(48640470);
         changed = 0;
         content = this.unselectedContent;
      }

      // The content runs between the start and end of its keyed group, so all of its slots belong
      // to that group.
      content.invoke(composerImpl, changed);
      composerImpl.endGroup(false);
      return UnitValue.INSTANCE;
   }
}
