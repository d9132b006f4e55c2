/*
 * Dispatches a two-argument composer callback on kind to one of four composable functions, passing
 * along the stored payload and flags. The payload is cast to the type the chosen target needs, so
 * a kind paired with the wrong payload throws ClassCastException.
 */
package app.ui.compose;

import fun.harshit.keeltrends.logic.WorkItem;
import fun.harshit.keeltrends.model.TemplateSpec;
import fun.harshit.keeltrends.ui.HomeScreenKt;
import fun.harshit.keeltrends.ui.KitKt;
import fun.harshit.keeltrends.ui.TemplateScreenKt;

public final class RouteLambda implements V2.e_2 {
    public final Object payload;
    public final int flags;
    public final int kind;

    public RouteLambda(int flags, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // Only kind 0 ignores the changed argument, passing I.d_2.W(flags | 1) instead,
                // and returns I2.H_2.a itself; the other kinds return the target's result.
                I.m_2 composeScope = (I.m_2) composerArg;
                ((Integer) changedArg).intValue();
                ChipComponents.Divider((U.q_2) this.payload, composeScope, I.d_2.W(this.flags | 1));
                return I2.H_2.a;
            case 1:
                return HomeScreenKt.notOnServerStateAt((V2.a_2) this.payload, this.flags, (I.m_2) composerArg, ((Integer) changedArg).intValue());
            case 2:
                return KitKt.workGlyph((WorkItem) this.payload, this.flags, (I.m_2) composerArg, ((Integer) changedArg).intValue());
            default:
                return TemplateScreenKt.composeStoryboard((TemplateSpec) this.payload, this.flags, (I.m_2) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
