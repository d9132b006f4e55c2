/*
 * Zero-argument callback that applies one of sixteen targets to a single captured i0_2 value,
 * chosen by op. Values 0 to 14 each pick a fixed method, and anything else goes to
 * dismissArchiveDialog.
 */
package fun.harshit.keeltrends.ui;

import I.i0_2;

public final class StateSupplier implements V2.a_2 {
    public final int op;
    public final i0_2 value;

    public StateSupplier(final i0_2 value, final int op) {
        this.op = op;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return switch (op) {
            // Ops 0 to 3 call four distinct methods on the same class, so renumbering these cases
            // changes which method a stored op reaches.
            case 0 -> RootKt$TrendsRoot$6$3.popRoute(value);
            case 1 -> RootKt$TrendsRoot$6$3.popRouteOnFinish(value);
            case 2 -> RootKt$TrendsRoot$6$3.popRouteOnBack(value);
            case 3 -> RootKt$TrendsRoot$6$3.popRouteOnDismiss(value);
            case 4 -> SettingsScreenKt$SettingsList$1$3.openClearConfirm(value);
            case 5 -> TemplateScreenKt$TemplateDetail$1.openRenameFromMenu(value);
            case 6 -> TemplateScreenKt$TemplateDetail$1.openArchiveFromMenu(value);
            case 7 -> RootKt.dismissClip(value);
            case 8 -> RootKt.clearSelectedTemplate(value);
            case 9 -> RootKt.dismissRiskNotice(value);
            case 10 -> RootKt.popRoute(value);
            case 11 -> SettingsScreenKt.dismissClearDialog(value);
            case 12 -> TemplateScreenKt.openRenameDialog(value);
            case 13 -> TemplateScreenKt.openArchiveDialog(value);
            case 14 -> TemplateScreenKt.dismissRenameDialog(value);
            // An op of 15 or any other out-of-range value, including a negative one, lands here.
            default -> TemplateScreenKt.dismissArchiveDialog(value);
        };
    }
}
