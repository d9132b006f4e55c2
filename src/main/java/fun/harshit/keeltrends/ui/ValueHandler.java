/*
 * One-argument callback that applies its argument to one captured i0_2 through one of nine setters
 * chosen by flags. Each case casts the argument to the type its target expects: WorkItem, String
 * or TemplateKind, or an unboxed Boolean or Float.
 */
package fun.harshit.keeltrends.ui;

import I.i0_2;

import fun.harshit.keeltrends.logic.WorkItem;
import fun.harshit.keeltrends.model.TemplateKind;

public final class ValueHandler implements V2.c_2 {
    public final int flags;
    public final i0_2 setterState;

    public ValueHandler(final i0_2 setterState, final int flags) {
        this.flags = flags;
        this.setterState = setterState;
    }

    @Override
    public final Object invoke(Object args) {
        return switch (flags) {
            case 0 -> RootKt$TrendsRoot$6$1$1$4.pushRender(setterState, (WorkItem) args);
            case 1 -> RootKt$TrendsRoot$6$3.pushCreate(setterState, (String) args);
            case 2 -> TemplateScreenKt$RenameDialog$2.setTitleText(setterState, (String) args);
            case 3 -> RootKt.setPastedText(setterState, (String) args);
            case 4 -> RootKt.setKindFilter(setterState, (TemplateKind) args);
            case 5 -> RootKt.setFavouritesOnly(setterState, ((Boolean) args).booleanValue());
            case 6 -> RootKt.openWorkItem(setterState, (WorkItem) args);
            case 7 -> RootKt.pushCreateRoute(setterState, (String) args);
            // Any flags value outside 0 to 7 lands here, so the argument must then be a Float, or
            // the unboxing cast throws.
            default -> RootKt.updateDownloadProgress(setterState, ((Float) args).floatValue());
        };
    }
}
