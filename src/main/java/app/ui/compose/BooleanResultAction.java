/*
 * Click action that runs the wrapped action and reports the click as handled. Both switch arms do
 * the same thing, so branch never changes the outcome, and the result is always Boolean.TRUE.
 */
package app.ui.compose;

import functions.ClickAction;

public final class BooleanResultAction implements ClickAction {
   public final int branch;
   public final ClickAction action;

   public BooleanResultAction(ClickAction action, int branch) {
      this.branch = branch;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      switch (this.branch) {
         case 0:
            this.action.invoke();
            return Boolean.TRUE;
         default:
            this.action.invoke();
            return Boolean.TRUE;
      }
   }
}
