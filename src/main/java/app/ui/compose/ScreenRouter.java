/*
 * Routes a composer callback on kind to one of three composables that take only flags: ChipPreview
 * for 0, sectionGap for 1 and invokeTrendsRoot for any other value.
 */
package app.ui.compose;

import fun.harshit.keeltrends.ui.KitKt;
import fun.harshit.keeltrends.ui.RootKt;

public final class ScreenRouter implements V2.e_2 {
    public final int flags;
    public final int kind;

    public ScreenRouter(int flags, int kind) {
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                I.m_2 composeScope = (I.m_2) composerArg;
                ((Integer) changedArg).intValue();
                // Kind 0 drops the changed argument and passes I.d_2.W(flags | 1); the other kinds
                // forward it unchanged.
                ChipComponents.ChipPreview(composeScope, I.d_2.W(this.flags | 1));
                return I2.H_2.a;
            case 1:
                return KitKt.sectionGap(this.flags, (I.m_2) composerArg, ((Integer) changedArg).intValue());
            default:
                return RootKt.invokeTrendsRoot(this.flags, (I.m_2) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
