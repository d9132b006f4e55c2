/*
 * One-argument callback that pairs a stored callback object with the invoke argument. op selects
 * which handler receives both, and each case casts them to that handler's parameter types.
 */
package fun.harshit.keeltrends.ui;

import android.content.Context;

import fun.harshit.keeltrends.logic.WorkItem;

public final class BoundHandler implements V2.c_2 {
    public final int op;
    public final Object callback;

    public BoundHandler(final int op, final Object callback) {
        this.op = op;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object args) {
        return switch (op) {
            case 0 -> RootKt$TrendsRoot$6$1$1$4.removeItem((E2.y_2) callback, (WorkItem) args);
            case 1 -> RootKt.renameTemplate((String) callback, (String) args);
            case 2 -> RootKt.openUrl((Context) callback, (String) args);
            // Any op other than 0, 1 or 2 lands here, so args must then be an Integer, or the
            // unboxing cast throws ClassCastException.
            default -> SettingsScreenKt.onPrefSelected((SettingsActions) callback, ((Integer) args).intValue());
        };
    }
}
