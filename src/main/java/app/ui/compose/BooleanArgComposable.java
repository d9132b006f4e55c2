/*
 * Composable body that draws a toggle indicator from the two captured booleans. It hands enabled
 * and checked unchanged to ToggleIndicators.toggleIndicator and passes no modifier.
 */
package app.ui.compose;

import base.UnitValue;
import functions.ContentLambda;
import runtime.Composer;
import runtime.ComposerImpl;

public final class BooleanArgComposable implements ContentLambda {
   public final boolean enabled;
   public final boolean checked;

   public BooleanArgComposable(boolean enabled, boolean checked) {
      this.enabled = enabled;
      this.checked = checked;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Composer composer = (Composer)first;
      // Skipping needs two things: the low two bits of the flags must equal 2, and the composer
      // must be skipping at that moment.
      if((((Number)second).intValue() & 3) == 2) {
         ComposerImpl composerImpl = (ComposerImpl)composer;
         if(composerImpl.isSkipping()) {
            composerImpl.skipToGroupEnd();
            return UnitValue.INSTANCE;
         }
      }

      ToggleIndicators.toggleIndicator(this.enabled, null, this.checked, composer, 48);
      return UnitValue.INSTANCE;
   }
}
