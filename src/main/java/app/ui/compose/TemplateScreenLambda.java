/*
 * Holds five Object slots and two ints, and on invoke re-calls one of two composables chosen by
 * param, which comes from the last constructor argument id. param 0 casts the slots to a List, a
 * U.q_2, two Strings and a g0.g_2 for DialogTextComponents.ListSection. Any other value casts them
 * to r.o0, TemplateSpec, TemplateActions and two V2.a_2 values for TemplateScreenKt.TemplateRow,
 * and returns its result. A slot of the wrong type throws ClassCastException at its cast.
 */
package app.ui.compose;

import fun.harshit.keeltrends.model.TemplateSpec;
import fun.harshit.keeltrends.ui.TemplateActions;
import fun.harshit.keeltrends.ui.TemplateScreenKt;

import java.util.List;

public final class TemplateScreenLambda implements V2.e_2 {

    public final Object invoke;
    public final Object  Array;
    public final Object  modifier;
    public final Object mutable;
    public final Object type;
    public final int param;
    public final int changed;

    public TemplateScreenLambda(Object mutableString, Object mutableState, Object mutableMap, Object mutableList, Object mutableSet, int somethingElse, int id) {

        this.param = id;
        this.invoke = mutableString;
        this.Array = mutableState;
        this.modifier = mutableMap;
        this.mutable = mutableList;
        this.type = mutableSet;
        // changed takes the somethingElse argument. In case 0 it becomes the flags, with bit 0
        // set; in the default case it is passed to TemplateRow as a plain int.
        this.changed = somethingElse;

    }

    @Override public final Object invoke(Object composer, Object flags) {
        switch (this.param) {
            case 0: {

                I.m_2 composerState = (I.m_2) composer;
                ((Integer) flags).intValue();

                int effectiveFlags = I.d_2.W(this.changed | 1);

                List categories = (List) this.invoke;
                U.q_2 modifier = (U.q_2) this.Array;

                String subtitle = (String) this.modifier;
                String entityType = (String) this.mutable;

                g0.g_2 matchStrength  = (g0.g_2) this.type;
                DialogTextComponents.ListSection(categories, modifier, subtitle, entityType, matchStrength, composerState, effectiveFlags);

                return I2.H_2.a;
            }
            default : {

                I.m_2 composerState = (I.m_2) composer;

                int intValue = (Integer) flags;

                V2.a_2 map = (V2.a_2) this.type;

                int param = this.changed;

                r.o0 scope = (r.o0) this.invoke;

                TemplateSpec key = (TemplateSpec) this.Array;

                TemplateActions type = (TemplateActions) this.modifier;
                V2.a_2 list = (V2.a_2) this.mutable;

                // TemplateRow gets the incoming flags unchanged. Its first V2.a_2 comes from the
                // fourth slot (mutable) and its second from the fifth (type).
                return TemplateScreenKt.TemplateRow(scope, key, type, list, map, param, composerState, intValue);
            }
        }
    }

}
