/*
 * Calls one of three screen composables with a stored state, actions, float and flags, chosen by
 * kind. ThemedSurface.renderSurface stores a kind 0 instance on the object from composer.t(), so
 * the surface can be run again with the same content and flags.
 */
package app.ui.compose;

import fun.harshit.keeltrends.model.TemplateSpec;
import fun.harshit.keeltrends.ui.SettingsActions;
import fun.harshit.keeltrends.ui.SettingsScreenKt;
import fun.harshit.keeltrends.ui.SettingsState;
import fun.harshit.keeltrends.ui.TemplateActions;
import fun.harshit.keeltrends.ui.TemplateScreenKt;

public final class ScreenLambda2 implements V2.e_2 {
    public final Object screenState;
    public final float density;
    public final Object actions;
    public final int flags;
    public final int kind;

    /**
     * Fixes kind 0; here the density field holds the elevation argument of renderSurface, and
     * actions holds its content lambda.
     */
    public ScreenLambda2(U.q_2 modifier, float density, V2.e_2 contentLambda, int flags) {
        this.kind = 0;
        this.screenState = modifier;
        this.density = density;
        this.actions = contentLambda;
        this.flags = flags;
    }

    public ScreenLambda2(Object screenState, Object actions, float density, int flags, int kind) {
        this.kind = kind;
        this.screenState = screenState;
        this.actions = actions;
        this.density = density;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                I.m_2 composeScope = (I.m_2) composerArg;
                ((Integer) changedArg).intValue();
                // The incoming changed value is dropped; the flags with bit 1 set go through
                // I.d_2.W instead, so flags 54 gives W(55).
                int updatedFlags = I.d_2.W(this.flags | 1);
                ThemedSurface.renderSurface((U.q_2) this.screenState, this.density, (V2.e_2) this.actions, composeScope, updatedFlags);
                return I2.H_2.a;
            case 1:
                I.m_2 settingsScope = (I.m_2) composerArg;
                int settingsChanged = ((Integer) changedArg).intValue();
                // The other kinds forward the changed value and return the target's result; a
                // state or actions object of the wrong type fails its cast.
                return SettingsScreenKt.drawServerCard((SettingsState) this.screenState, (SettingsActions) this.actions, this.density, this.flags, settingsScope, settingsChanged);
            default:
                I.m_2 templateScope = (I.m_2) composerArg;
                int templateChanged = ((Integer) changedArg).intValue();
                return TemplateScreenKt.composeDetailBody((TemplateSpec) this.screenState, (TemplateActions) this.actions, this.density, this.flags, templateScope, templateChanged);
        }
    }
}
