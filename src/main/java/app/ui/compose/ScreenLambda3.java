/*
 * Recomposition entry point for four screen pieces chosen by kind: SelectionList,
 * RenderScreenRecompose, invokeTemplateRoute and invokeRenderRoute. Three constructors fill the
 * same four slots; the general one takes kind from the caller, while the other two fix it at 2 or
 * 3 and put the click action in first and the string in second.
 */
package app.ui.compose;

import fun.harshit.keeltrends.logic.WorkItem;
import fun.harshit.keeltrends.ui.RenderActions;
import fun.harshit.keeltrends.ui.RenderScreenKt;
import fun.harshit.keeltrends.ui.ResultState;
import fun.harshit.keeltrends.ui.RootKt;

import java.util.List;
import java.util.Set;

public final class ScreenLambda3 implements V2.e_2 {
    public final int changed;
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final I2.f_2 fourth;

    /**
     * Argument order matches field order, and kind is the last argument.
     */
    public ScreenLambda3(Object obj, Object obj2, Object obj3, V2.f_2 content, int i, int i3) {
        this.kind = i3;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = content;
        this.changed = i;
    }

    public ScreenLambda3(String str, V2.a_2 clickAction, V2.c_2 semanticsAction, V2.a_2 clickAction2, int i) {
        this.kind = 2;
        this.second = str;
        this.first = clickAction;
        this.third = semanticsAction;
        this.fourth = clickAction2;
        this.changed = i;
    }

    public ScreenLambda3(String str, List list, V2.a_2 clickAction, V2.e_2 contentLambda, int i) {
        this.kind = 3;
        this.second = str;
        this.third = list;
        this.first = clickAction;
        this.fourth = contentLambda;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                I.m_2 composer = (I.m_2) obj;
                ((Number) obj2).intValue();
                // Kind 0 sets bit 0 of the stored mask itself, while kinds 1 to 3 hand the raw
                // mask and the incoming int to their callee.
                int i = I.d_2.W(this.changed | 1);
                // fourth is cast to Q.a_2 here, so a kind 0 object must be built with one through
                // the general constructor.
                Components.SelectionList((V2.a_2) this.first, (U.q_2) this.second, (Set) this.third, (Q.a_2) this.fourth, composer, i);
                return I2.H_2.a;
            case 1:
                // These branches return whatever the callee returns, not the unit value.
                return RenderScreenKt.RenderScreenRecompose((WorkItem) this.first, (ResultState) this.second, (RenderActions) this.third, (V2.f_2) this.fourth, this.changed, (I.m_2) obj, ((Number) obj2).intValue());
            case 2:
                return RootKt.invokeTemplateRoute((String) this.second, (V2.a_2) this.first, (V2.c_2) this.third, (V2.a_2) this.fourth, this.changed, (I.m_2) obj, ((Number) obj2).intValue());
            // Kinds other than 0, 1 and 2 end here, which matches the list constructor's kind 3.
            default:
                return RootKt.invokeRenderRoute((String) this.second, (List) this.third, (V2.a_2) this.first, (V2.e_2) this.fourth, this.changed, (I.m_2) obj, ((Number) obj2).intValue());
        }
    }
}
