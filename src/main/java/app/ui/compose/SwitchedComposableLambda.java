/*
 * Composable slot content in which the branch chooses both the behavior and the meaning of
 * content. Branch 0 reads the constraints scope's max width in dp and provides it, rounded down to
 * a multiple of 8, around a scoped content wrapper. Branches 1, 2 and 4 call content directly as a
 * ComposableLambda. Branch 3 provides 1 to AnimationSpecs.fontScaleLocal around a ScaffoldSlot;
 * this is the same local that ChipStyleLambda reads as its nesting level. Any other branch treats
 * content as a Shape and builds a border modifier that reacts to focus.
 */
package app.ui.compose;

import base.UnitValue;
import foundation.FoundationModifiers;
import functions.SemanticsAction;
import functions.SlotContent;
import graphics.Shape;
import groups.ComposerGroups;
import lambdas.ComposableLambda;
import lambdas.ComposableLambdas;
import modifier.Modifier;
import runtime.Composer;
import runtime.ComposerDefaults;
import runtime.ComposerImpl;
import runtime.MutableState;
import runtime.ProvidableLocal;
import runtime.RuntimeFunctions;
import runtime.SlotMarker;
import runtime.State;
import scopes.ColumnScope;
import scopes.ConstraintsScope;
import scopes.ContainerScope;
import scopes.RowScope;
import unit.Constraints;

public final class SwitchedComposableLambda implements SlotContent {
   public final int branch;
   /**
    * This is a ComposableLambda for branches 0 to 4 and a Shape for any other branch. A mismatch
    * fails at the cast with a ClassCastException.
    */
   public final Object content;

   public SwitchedComposableLambda(int branch, Object content) {
      this.branch = branch;
      this.content = content;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      switch (this.branch) {
         case 0: {
            ConstraintsScope constraintsScope = (ConstraintsScope)first;
            Composer composer = (Composer)second;
            int changed = ((Number)third).intValue();
            // When neither scope bit is set, the composer decides: the flags get 4 if the scope
            // changed and 2 if it did not.
            if((changed & 6) == 0) {
               if(((ComposerImpl)composer).changed(constraintsScope)) {
                  changed |= 4;
               } else {
                  changed |= 2;
               }
            }

            // Skipping is allowed only when bit 16 is set and the scope bit is 2. For example,
            // flags of 16 with an unchanged scope become 18, so the group can skip. With a changed
            // scope they become 20, and 20 & 19 is 16, so the body composes again.
            if((changed & 19) == 18) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if(composerImpl.isSkipping()) {
                  composerImpl.skipToGroupEnd();
                  return UnitValue.INSTANCE;
               }
            }

            ProvidableLocal widthLocal = WidthLocals.availableWidth;
            long scopeConstraints = constraintsScope.constraints;
            float maxWidth;
            // An unbounded width becomes positive infinity, which the int cast below turns into
            // Integer.MAX_VALUE.
            if(Constraints.hasBoundedWidth(scopeConstraints)) {
               int width = Constraints.getMaxWidth(scopeConstraints);
               maxWidth = constraintsScope.density.toDp(width);
            } else {
               maxWidth = Float.POSITIVE_INFINITY;
            }

            // The provided width is rounded down to a multiple of 8.
            RuntimeFunctions.provideLocal(widthLocal.provides((int)maxWidth / 8 * 8), ComposableLambdas.rememberLambda(-1319271991, new ScopedContentLambda((ComposableLambda)this.content, 0, constraintsScope), composer), composer, 56);
            return UnitValue.INSTANCE;
         }
         case 1: {
            ColumnScope columnScope = (ColumnScope)first;
            Composer composer = (Composer)second;
            // For branches 1 to 4, bit 16 set with bit 0 clear is the skip pattern. In that case a
            // composer that is skipping jumps over the group.
            if((((Number)third).intValue() & 17) == 16) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if(composerImpl.isSkipping()) {
                  composerImpl.skipToGroupEnd();
                  return UnitValue.INSTANCE;
               }
            }

            ComposableLambda lambda = (ComposableLambda)this.content;
            Integer changed = Integer.valueOf(0);
            // The content is called with 0 as its change flags, and the column scope is not passed
            // on to it.
            lambda.invoke(composer, changed);
            return UnitValue.INSTANCE;
         }
         case 2: {
            ColumnScope columnScope = (ColumnScope)first;
            Composer composer = (Composer)second;
            if((((Number)third).intValue() & 17) == 16) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if(composerImpl.isSkipping()) {
                  composerImpl.skipToGroupEnd();
                  return UnitValue.INSTANCE;
               }
            }

            ComposableLambda lambda = (ComposableLambda)this.content;
            Integer changed = Integer.valueOf(0);
            lambda.invoke(composer, changed);
            return UnitValue.INSTANCE;
         }
         case 3: {
            ContainerScope containerScope = (ContainerScope)first;
            Composer composer = (Composer)second;
            if((((Number)third).intValue() & 17) == 16) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if(composerImpl.isSkipping()) {
                  composerImpl.skipToGroupEnd();
                  return UnitValue.INSTANCE;
               }
            }

            // Every descendant of the wrapped content reads 1 from the font scale local unless a
            // deeper provider sets it again.
            RuntimeFunctions.provideLocal(AnimationSpecs.fontScaleLocal.provides(1), ComposableLambdas.rememberLambda(1971034982, new ScaffoldSlot((ComposableLambda)this.content, 1), composer), composer, 56);
            return UnitValue.INSTANCE;
         }
         case 4: {
            RowScope rowScope = (RowScope)first;
            Composer composer = (Composer)second;
            if((((Number)third).intValue() & 17) == 16) {
               ComposerImpl composerImpl = (ComposerImpl)composer;
               if(composerImpl.isSkipping()) {
                  composerImpl.skipToGroupEnd();
                  return UnitValue.INSTANCE;
               }
            }

            ComposableLambda lambda = (ComposableLambda)this.content;
            Integer changed = Integer.valueOf(0);
            lambda.invoke(composer, changed);
            return UnitValue.INSTANCE;
         }
         default: {
            Modifier modifier = (Modifier)first;
            Composer composer = (Composer)second;
            ((Number)third).intValue();
            ComposerImpl composerImpl = (ComposerImpl)composer;
            composerImpl.startGroup(-74270857);
            composerImpl.startGroup(520808966);
            // The focus flag starts as false and is created only on first composition. The same
            // MutableState is reused after that.
            Object focusedValue = composerImpl.rememberedValue();
            SlotMarker empty = ComposerDefaults.empty;
            if(focusedValue == empty) {
               focusedValue = RuntimeFunctions.mutableStateOf(Boolean.FALSE, SlotMarker.structuralPolicy);
               composerImpl.updateRememberedValue(focusedValue);
            }

            State focused = (MutableState)focusedValue;
            Object focusValue = ComposerGroups.nextRememberedValue(composerImpl, false, 520810845);
            if(focusValue == empty) {
               // The dispatcher is created once with the focused state. Only the empty marker
               // triggers its creation, so it is never rebuilt afterwards.
               focusValue = new ActionDispatcher(3, focused);
               composerImpl.updateRememberedValue(focusValue);
            }

            SemanticsAction focusAction = (SemanticsAction)focusValue;
            composerImpl.endGroup(false);
            // A border is drawn only while focused.
            Modifier result = androidx.compose.ui.focus.a_2.b(modifier, focusAction)
                    .then(((Boolean)focused.getValue()).booleanValue()
                    ? FoundationModifiers.border(Modifier.Companion, LineWidths.lineWidthLarge, ThemeColors.current().accent, (Shape)this.content) : Modifier.Companion);
            // Closes the outer group. The inner remember group was closed before the modifier was
            // built.
            composerImpl.endGroup(false);
            return result;
         }
      }
   }
}
