/*
 * Wraps one of two home-screen content calls for later invocation with a composer. Kind 0 renders
 * a list row through ComposeBlocks.listRow and returns I2.H_2.a. Kind 1 forwards to
 * HomeScreenKt.pasteCardAt and returns that call's result.
 */
package app.ui.compose;

import fun.harshit.keeltrends.ui.HomeActions;
import fun.harshit.keeltrends.ui.HomeScreenKt;

import java.util.List;

public final class HomeLambda implements V2.e_2 {

    public final int kind;


    public final Object content;
    public final int flags;
    public final Object action;
    public final U.q_2 content2;
    public final boolean enabled;
    public final int seed;

    public HomeLambda(
        List content,
        int listIdx,
        V2.c_2 action,
        U.q_2 content2,
        boolean enabled,
        int flags
    ) {
        this.kind = 0;
        this.content = content;
        // In this constructor, flags holds the list index and seed holds the caller's change
        // flags. invoke relies on that arrangement when calling listRow.
        this.flags = listIdx;
        this.action = action;
        this.content2 = content2;
        this.enabled = enabled;
        // Only seed gets its low bit set through I.d_2.W; the list index in flags is passed
        // unchanged.
        this.seed = flags;
    }

    public HomeLambda(
        String title,
        boolean selected,
        HomeActions actions,
        U.q_2 content,
        int flags,
        int seed
    ) {
        this.kind = 1;
        this.content = title;
        this.enabled = selected;
        this.action = actions;
        this.content2 = content;
        this.flags = flags;
        this.seed = seed;
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        switch (kind) {
            case 0 -> {
                I.m_2 composer = (I.m_2) arg;
                ComposeBlocks.listRow(
                    (List) content,
                    flags,
                    (V2.c_2) action,
                    content2,
                    enabled,
                    composer,
                    I.d_2.W(seed | 1)
                );
                return I2.H_2.a;
            }
            default -> {
                I.m_2 composer = (I.m_2) arg;
                // Unlike kind 0, this branch unboxes the second argument, so it must be a non-null
                // Integer.
                int changed = (Integer) arg2;
                return HomeScreenKt.pasteCardAt(
                    (String) content,
                    enabled,
                    (HomeActions) action,
                    content2,
                    flags,
                    seed,
                    composer,
                    changed
                );
            }
        }
    }
}
