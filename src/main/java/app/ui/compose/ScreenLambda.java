/*
 * Defers rendering of one of five screens or an action button until invoked with a composer. Kind
 * selects the branch and decides how the untyped first, second and third fields are cast. Kind 0
 * calls ComposeBlocks.actionButton, ignores the second argument and returns I2.H_2.a. The other
 * kinds pass that argument on as change flags and return the screen function's own result.
 */
package app.ui.compose;

import fun.harshit.keeltrends.logic.Pick;
import fun.harshit.keeltrends.logic.WorkItem;
import fun.harshit.keeltrends.model.Slot;
import fun.harshit.keeltrends.ui.CreateScreenKt;
import fun.harshit.keeltrends.ui.RenderActions;
import fun.harshit.keeltrends.ui.RenderScreenKt;
import fun.harshit.keeltrends.ui.ResultState;
import fun.harshit.keeltrends.ui.SettingsActions;
import fun.harshit.keeltrends.ui.SettingsScreenKt;
import fun.harshit.keeltrends.ui.SettingsState;
import fun.harshit.keeltrends.ui.TemplateScreenKt;

public final class ScreenLambda implements V2.e_2 {

    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final int flags;

    /**
     * The kind must match the argument types, because each branch casts the fields unchecked. Any
     * kind above 3 falls to the template branch.
     */
    public ScreenLambda(Object first, Object second, Object third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Only this constructor stores its arguments out of parameter order: str goes into second and
     * clickAction into first, matching the casts in the default branch.
     */
    public ScreenLambda(String str, V2.a_2 clickAction, V2.c_2 undo, int index) {
        this.kind = 4;
        this.second = str;
        this.first = clickAction;
        this.third = undo;
        this.flags = index;
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        switch (kind) {
            case 0 -> {
                I.m_2 composer = (I.m_2) arg;
                int changedFlags = I.d_2.W(this.flags | 1);
                ComposeBlocks.actionButton((V2.a_2) first, (String) second, (U.q_2) third, composer, changedFlags);
                return I2.H_2.a;
            }
            case 1 -> {
                I.m_2 composer = (I.m_2) arg;
                // Kinds 1 to 4 unbox the second argument, so it must be a non-null Integer. Their
                // stored flags are passed raw alongside it, not through I.d_2.W.
                int changed = (Integer) arg2;
                U.q_2 content = (U.q_2) third;
                int flags = this.flags;
                return CreateScreenKt.composeCreateScreen((Slot) first, (Pick) second, content, flags, composer, changed);
            }
            case 2 -> {
                I.m_2 composer = (I.m_2) arg;
                int changed = (Integer) arg2;
                RenderActions actions = (RenderActions) third;
                int flags = this.flags;
                return RenderScreenKt.composeResultScreen((WorkItem) first, (ResultState) second, actions, flags, composer, changed);
            }
            case 3 -> {
                I.m_2 composer = (I.m_2) arg;
                int changed = (Integer) arg2;
                r.h0_2 wallpaperUris = (r.h0_2) third;
                int flags = this.flags;
                return SettingsScreenKt.composeSettingsScreen((SettingsState) first, (SettingsActions) second, wallpaperUris, flags, composer, changed);
            }
            default -> {
                I.m_2 composer = (I.m_2) arg;
                int changed = (Integer) arg2;
                V2.c_2 undo = (V2.c_2) third;
                int flags = this.flags;
                return TemplateScreenKt.composeTemplateScreen((String) second, (V2.a_2) first, undo, flags, composer, changed);
            }
        }
    }
}
