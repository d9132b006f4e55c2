/*
 * Builds the modifier for a chip-like surface, and the branch decides how source is cast. Branch 0
 * treats source as an InteractionSource and adds an animated highlight tint while the chip is
 * pressed. Any other branch treats source as the Shape and applies a style chosen by
 * StyleSettings.flatStyle(): either a flat layered fill or a translucent glass surface with a
 * gradient border. Each path reads its colors from ThemeColors.current() and keeps its draw lambda
 * in the composer's remembered slots, so the lambda is rebuilt only when its keys change. Each
 * path must also close every composer group it opens before it returns.
 */
package app.ui.compose;

import androidx.compose.foundation.BorderModifierNodeElement;
import animation.AnimationSpec;
import animation.EasingCurve;
import collections.Lists;
import foundation.FoundationModifiers;
import functions.SemanticsAction;
import functions.SlotContent;
import graphics.Brush;
import graphics.BrushCompanion;
import graphics.Color;
import graphics.ColorFunctions;
import graphics.GradientBrush;
import graphics.Shape;
import interaction.InteractionSource;
import modifier.Modifier;
import modifier.ModifierCompanion;
import runtime.Composer;
import runtime.ComposerDefaults;
import runtime.ComposerImpl;
import runtime.SlotMarker;
import runtime.State;
import transition.ColorAnimations;
import util.CommonFunctions;

public final class ChipStyleLambda implements SlotContent {
   /**
    * Picks the behavior in invoke: 0 gives the pressed tint, and any other value gives the surface
    * style.
    */
   public final int branch;
   public final Object source;
   public final boolean highlighted;

   public ChipStyleLambda(int branch, Object source, boolean highlighted) {
      this.branch = branch;
      this.source = source;
      this.highlighted = highlighted;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      SlotMarker empty = ComposerDefaults.empty;
      // Kept as 0 or 1 so that it can be added directly to the nesting level in the flat style.
      int highlightedFlag = this.highlighted ? 1 : 0;
      Object source = this.source;
      switch (this.branch) {
         case 0: {
            Modifier modifier = (Modifier)first;
            Composer composer = (Composer)second;
            ((Number)third).intValue();
            ComposerImpl composerImpl = (ComposerImpl)composer;
            composerImpl.startGroup(-1303355223);
            State pressed = FoundationModifiers.collectIsPressedAsState((InteractionSource)source, composerImpl, 0);
            long highlight = ThemeColors.current().highlight;
            // The tint fades to full transparency unless the chip is both pressed and highlighted.
            // For example, a press on a chip that is not highlighted still targets the highlight
            // color at alpha 0, so nothing shows.
            long targetColor = ((Boolean)pressed.getValue()).booleanValue() && highlightedFlag != 0 ? Color.withAlpha(highlight, 0.7F)
                    : Color.withAlpha(highlight, 0.0F);
            AnimationSpec spec;
            // The fast tween applies while pressed and the standard tween on release. This choice
            // depends only on pressed, not on highlighted.
            if((Boolean)pressed.getValue()) {
               EasingCurve easing = MotionSettings.easing;
               spec = AnimationSpecs.fastTween();
            } else {
               EasingCurve easing = MotionSettings.easing;
               spec = AnimationSpecs.standardTween();
            }

            // The animated State object, not its current value, is the remember key below. The
            // draw lambda is therefore recreated only when a different State instance comes back.
            State color = ColorAnimations.animateColorAsState(targetColor, spec, "ds-cl-hi", composerImpl, 384, 8);
            composerImpl.startGroup(-1587520606);
            boolean colorChanged = composerImpl.changed(color);
            Object drawValue = composerImpl.rememberedValue();
            // On first composition the slot holds the empty marker, so the lambda is created and
            // stored. After that it is reused until the color key changes.
            if(colorChanged || drawValue == empty) {
               drawValue = new ColorDrawLambda(color, 1);
               composerImpl.updateRememberedValue(drawValue);
            }

            SemanticsAction drawAction = (SemanticsAction)drawValue;
            composerImpl.endGroup(false);
            Modifier result = androidx.compose.ui.draw.a_2.a(modifier, drawAction);
            composerImpl.endGroup(false);
            return result;
         }
         default: {
            Modifier modifier = (Modifier)first;
            Composer composer = (Composer)second;
            ((Number)third).intValue();
            ComposerImpl composerImpl = (ComposerImpl)composer;
            composerImpl.startGroup(-424586713);
            composerImpl.startGroup(-2110224097);
            // The group opened here is closed either inside the flat path or at the start of the
            // glass path, which keeps nesting balanced on both paths.
            boolean flat = StyleSettings.flatStyle();
            Shape shape = (Shape)source;
            Modifier result;
            if(flat) {
               composerImpl.startGroup(116975965);
               // Nesting level, one deeper when highlighted, capped at 2.
               int level = ((Number)composerImpl.consume(AnimationSpecs.fontScaleLocal)).intValue() + highlightedFlag;
               if(level > 2) {
                  level = 2;
               }

               boolean dark = ThemeColors.current().dark;
               long background;
               // coerceIn also lifts a negative level to 0, so every value lands in one of the
               // three cases. For example, a local value of 1 on a highlighted chip gives 2, which
               // selects the deepest fill.
               switch (CommonFunctions.coerceIn(level, 0, 2)) {
                  case 0:
                     background = ThemeColors.current().surfaceVariant;
                     break;
                  case 1:
                     if(dark) {
                        background = ThemeColors.current().highlight;
                     } else {
                        background = ThemeColors.current().surfaceVariant;
                     }
                     break;
                  default:
                     if(dark) {
                        background = ColorFunctions.lerp(ThemeColors.current().highlight, ThemeColors.current().background, 0.065F);
                     } else {
                        background = ThemeColors.current().surface;
                     }
               }

               // The reference color uses the same level but a different table. It only decides
               // whether an outline is needed and never affects the fill.
               boolean darkReference = ThemeColors.current().dark;
               long referenceColor;
               switch (CommonFunctions.coerceIn(level, 0, 2)) {
                  case 0:
                     referenceColor = ThemeColors.current().surface;
                     break;
                  case 1:
                     if(!darkReference) {
                        referenceColor = ThemeColors.current().surface;
                     } else {
                        referenceColor = ThemeColors.current().surfaceVariant;
                     }
                     break;
                  default:
                     if(darkReference) {
                        referenceColor = ThemeColors.current().highlight;
                     } else {
                        referenceColor = ThemeColors.current().surfaceVariant;
                     }
               }

               // Worked case: at level 1 in a dark theme the fill is highlight and it is compared
               // with surfaceVariant. The outline appears only if those two theme colors are the
               // same.
               boolean sameColor = Color.sameColor(background, referenceColor);
               long outline = ThemeColors.current().outline;
               Modifier backgroundModifier = androidx.compose.foundation.a_2.a(CommonFunctions.clip(modifier, shape), background, ColorFunctions.rectangleShape);
               Modifier borderModifier;
               // An outline is added when the background matches the reference color.
               if(sameColor) {
                  ModifierCompanion companion = Modifier.Companion;
                  // The border is built with width 0.0F in the outline color and follows the same
                  // shape as the clip.
                  borderModifier = FoundationModifiers.border(companion, 0.0F, outline, shape);
               } else {
                  borderModifier = Modifier.Companion;
               }

               result = backgroundModifier.then(borderModifier);
               // These three ends close the flat group and the two groups opened at the start of
               // this branch.
               composerImpl.endGroup(false);
               composerImpl.endGroup(false);
               composerImpl.endGroup(false);
            } else {
               // Closes the group opened before the style check. The outer group stays open until
               // the end of this path.
               composerImpl.endGroup(false);
               ColorPalette palette = ThemeColors.current();
               float alpha;
               // Highlighted glass is at least 0.85 opaque: a palette glassAlpha of 0.6 becomes
               // 0.85, while 0.9 stays 0.9.
               if(highlightedFlag != 0) {
                  alpha = Math.max(palette.glassAlpha, 0.85F);
               } else {
                  alpha = palette.glassAlpha;
               }

               long accent = ThemeColors.current().accent;
               int borderStyle = palette.borderStyle;
               GradientBrush brush;
               // The border style picks the gradient. Style 1 gives two equal accent stops at
               // alpha 0.7, and style 2 gives two outline stops. Style 3 gives black at alpha
               // 0.28, 0.06 and 0.14. Any other value runs from accent at 0.5 through outline to
               // accent at 0.14.
               switch (borderStyle) {
                  case 1: {
                     BrushCompanion companion = Brush.Companion;
                     Color[] colors = new Color[2];
                     long startColor = Color.withAlpha(accent, 0.7F);
                     colors[0] = new Color(startColor);
                     long endColor = Color.withAlpha(accent, 0.7F);
                     colors[1] = new Color(endColor);
                     brush = BrushCompanion.gradient(companion, Lists.listOf(colors));
                     break;
                  }
                  case 2: {
                     BrushCompanion companion = Brush.Companion;
                     Color[] colors = new Color[2];
                     long startColor = ThemeColors.current().outline;
                     colors[0] = new Color(startColor);
                     long endColor = ThemeColors.current().outline;
                     colors[1] = new Color(endColor);
                     brush = BrushCompanion.gradient(companion, Lists.listOf(colors));
                     break;
                  }
                  case 3: {
                     BrushCompanion companion = Brush.Companion;
                     Color[] colors = new Color[3];
                     long base = Color.black;
                     long startColor = Color.withAlpha(base, 0.28F);
                     colors[0] = new Color(startColor);
                     long middleColor = Color.withAlpha(base, 0.06F);
                     colors[1] = new Color(middleColor);
                     long endColor = Color.withAlpha(base, 0.14F);
                     colors[2] = new Color(endColor);
                     brush = BrushCompanion.gradient(companion, Lists.listOf(colors));
                     break;
                  }
                  default: {
                     BrushCompanion companion = Brush.Companion;
                     Color[] colors = new Color[3];
                     long startColor = Color.withAlpha(accent, 0.5F);
                     colors[0] = new Color(startColor);
                     long middleColor = ThemeColors.current().outline;
                     colors[1] = new Color(middleColor);
                     long endColor = Color.withAlpha(accent, 0.14F);
                     colors[2] = new Color(endColor);
                     brush = BrushCompanion.gradient(companion, Lists.listOf(colors));
                  }
               }

               // The shadow is attached to the incoming modifier before the clip, with source cast
               // again as its shape.
               if(palette.shadowEnabled) {
                  long ambientColor = ColorFunctions.colorFromInt(857414167);
                  long spotColor = ColorFunctions.colorFromInt(857414167);
                  modifier = FoundationModifiers.shadow(modifier, 2, (Shape)source, false, ambientColor, spotColor);
               }

               Modifier clipped = CommonFunctions.clip(modifier, shape);
               composerImpl.startGroup(-2110194181);
               boolean flagChanged = composerImpl.changedBoolean(false);
               // The remembered lambda is keyed on the palette instance, a constant false flag and
               // the computed alpha. A new palette object or a different alpha rebuilds it.
               boolean changed = composerImpl.changedInstance(palette) | flagChanged | composerImpl.changedFloat(alpha);
               Object drawValue = composerImpl.rememberedValue();
               if(changed || drawValue == empty) {
                  drawValue = new AlphaDrawLambda(false, palette, alpha, 2);
                  composerImpl.updateRememberedValue(drawValue);
               }

               SemanticsAction drawAction = (SemanticsAction)drawValue;
               composerImpl.endGroup(false);
               Modifier drawn = androidx.compose.ui.draw.a_2.a(clipped, drawAction);
               float borderWidth = LineWidths.lineWidthSmall;
               // The gradient border goes last in the chain, after the clip and the draw step,
               // with LineWidths.lineWidthSmall as its width.
               result = drawn.then(new BorderModifierNodeElement(borderWidth, brush, shape));
               // Closes the outer group opened at the start of this branch.
               composerImpl.endGroup(false);
            }

            return result;
         }
      }
   }
}
