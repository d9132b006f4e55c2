/*
 * Builds a button modifier from the stored actions, shape, border, label and scale. One q.k_2
 * interaction source held in the composer serves both the press-scale reading and the click
 * handling. When PressModifiers.useAlternate() is true, the work is handed to
 * PressModifiers.alternatePressable. Otherwise the modifier gets a ModifierBlock for the shape, a
 * layer block driven by the animated scale and a clip, then the click handling. A haptic long
 * click and a semantics block are added when onLongClick is non-null.
 */
package app.ui.compose;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public final class PressableButton implements V2.f_2 {
    public final boolean enabled;
    public final String label;
    public final float pressedScale;
    public final b0.n0_2 shape;
    public final String contentDescription;
    public final y0.k_2 border;
    public final V2.a_2 onClick;
    /**
     * Null selects the single-click path; non-null adds the haptic long-click wrapper and the
     * semantics block.
     */
    public final V2.a_2 onLongClick;

    public PressableButton(V2.a_2 onClick, boolean enabled, b0.n0_2 shape, y0.k_2 border, String label, float pressedScale, V2.a_2 onLongClick, String contentDescription) {
        this.onClick = onClick;
        this.enabled = enabled;
        this.shape = shape;
        this.border = border;
        this.label = label;
        this.pressedScale = pressedScale;
        this.onLongClick = onLongClick;
        this.contentDescription = contentDescription;
    }

    /**
     * Each composer.U call below is matched by a later composer.p(false) on every path, including
     * both calls in the alternate branch, and new branches must keep that pairing.
     */
    @Override
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        U.q_2 modifier = (U.q_2) modifierArg;
        I.m_2 composeScope = (I.m_2) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        I.q_2 composer = (I.q_2) composeScope;
        composer.U(292176254);
        composer.U(-1148748768);
        Object rememberedSource = composer.J();
        I.m_2.Companion.getClass();
        I.Z_2 empty = I.l_2.b;
        // A new q.k_2 is built only when composer.J returns the I.l_2.b marker; otherwise the
        // stored one is used.
        if (rememberedSource == empty) {
            rememberedSource = new q.k_2();
            composer.e0(rememberedSource);
        }
        q.k_2 interactionSource = (q.k_2) rememberedSource;
        composer.p(false);
        composer.U(-1148747257);
        U.q_2 result;
        if (PressModifiers.useAlternate()) {
            String label = this.label;
            float pressedScale = this.pressedScale;
            // Only the changed bits 0xe are kept and 0x30 is added, so 0x1f becomes 0x3e.
            result = PressModifiers.alternatePressable(modifier, interactionSource, this.onClick, this.enabled, this.shape, this.border, label, pressedScale, this.onLongClick, this.contentDescription, composer, changedFlags & 0xe | 0x30);
            composer.p(false);
            composer.p(false);
        } else {
            composer.p(false);
            // Shrinks the content while it is pressed.
            float scale = ((Boolean) W0.f_2.x(interactionSource, composer, 6).getValue()).booleanValue() && this.enabled ? this.pressedScale : 1.0F;
            m.A_2 standardMotion = Motion.standard;
            // The target is pressedScale, for example 0.95, only if W0.f_2.x yields true and
            // enabled holds; pressed but disabled still gives 1.0.
            I.m1_2 animatedScale = m.h_2.b(scale, Motion.pressSpec(), "dsPress", composer, 3072, 20);
            View view = (View) composer.k(AndroidCompositionLocals_androidKt.f);
            b0.n0_2 buttonShape;
            U.q_2 shaped = U.a_2.b(modifier, new ModifierBlock(5, buttonShape = this.shape));
            composer.U(-1148734785);
            boolean scaleChanged = composer.f(animatedScale);
            Object rememberedLayer = composer.J();
            // LayerBlock captures animatedScale, so it is rebuilt when composer.f flags that
            // object or nothing is stored yet.
            if (scaleChanged || rememberedLayer == empty) {
                rememberedLayer = new LayerBlock(animatedScale, 3);
                composer.e0(rememberedLayer);
            }
            V2.c_2 layerBlock = (V2.c_2) rememberedLayer;
            composer.p(false);
            U.q_2 clipped = h.a_2.n(androidx.compose.ui.graphics.a_2.a(shaped, layerBlock), buttonShape);
            V2.a_2 longClick = this.onLongClick;
            if (longClick == null) {
                composer.U(-1148731439);
                n.Y_2 indication = (n.Y_2) composer.k(androidx.compose.foundation.e_2.a);
                y0.k_2 border = this.border;
                V2.a_2 onClick = this.onClick;
                result = androidx.compose.foundation.a_2.b(clipped, interactionSource, indication, this.enabled, this.label, border, onClick);
                composer.p(false);
            } else {
                composer.U(-1250766824);
                String longClickLabel = this.contentDescription;
                if (longClickLabel == null) {
                    // This fallback label also reaches the semantics block below.
                    longClickLabel = "More options";
                }
                n.Y_2 indication = (n.Y_2) composer.k(androidx.compose.foundation.e_2.a);
                composer.U(-1148717509);
                // The | runs both composer checks every time; kind 5 makes the wrapper send
                // feedback 0 before the long click when DesignKit.hapticsEnabled() is true.
                boolean actionChanged = composer.h(view) | composer.f(longClick);
                Object rememberedAction = composer.J();
                if (actionChanged || rememberedAction == empty) {
                    rememberedAction = new HapticClickAction(view, longClick, 5);
                    composer.e0(rememberedAction);
                }
                V2.a_2 hapticLongClick = (V2.a_2) rememberedAction;
                composer.p(false);
                String label = this.label;
                y0.k_2 border = this.border;
                U.q_2 combined = androidx.compose.foundation.a_2.e(clipped, interactionSource, indication, this.enabled, label, border, longClickLabel, hapticLongClick, this.onClick);
                composer.U(-1148715068);
                boolean semanticsChanged = composer.f(longClickLabel) | composer.f(longClick);
                Object rememberedSemantics = composer.J();
                if (semanticsChanged || rememberedSemantics == empty) {
                    // The semantics block gets the raw onLongClick, not the haptic wrapper.
                    rememberedSemantics = new ListSender(longClickLabel, longClick, 1);
                    composer.e0(rememberedSemantics);
                }
                V2.c_2 semanticsBlock = (V2.c_2) rememberedSemantics;
                composer.p(false);
                result = y0.p_2.a(combined, false, semanticsBlock);
                composer.p(false);
            }
            // Matches the composer.U(292176254) call on the standard path.
            composer.p(false);
        }
        return result;
    }
}
