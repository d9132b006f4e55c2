/*
 * Zero-argument callback that passes four captured values to one of three RootKt actions chosen by
 * op. stores is typed Object because its content depends on op: a g3.v_2 for 0, a ReelLink for 1,
 * and an i0_2 for 2.
 */
package fun.harshit.keeltrends.ui;

import I.f0_2;
import I.i0_2;

import fun.harshit.keeltrends.logic.ReelLink;

public final class ReelThunk implements V2.a_2 {
    public final int op;
    public final i0_2 repo;
    public final i0_2 activeTab;
    public final Object stores;
    public final i0_2 selectedVideoUri;

    /**
     * Takes op from the caller, so a value other than 0 or 1 would reach the default case and its
     * i0_2 cast of stores.
     */
    public ReelThunk(final Object stores, final i0_2 repo, final i0_2 activeTab, final i0_2 selectedVideoUri, final int op) {
        this.op = op;
        this.stores = stores;
        this.repo = repo;
        this.activeTab = activeTab;
        this.selectedVideoUri = selectedVideoUri;
    }

    /**
     * Fixes op at 2 for analyzePendingLink, with all four values typed i0_2.
     */
    public ReelThunk(i0_2 repo, i0_2 activeTab, i0_2 stores, i0_2 selectedVideoUri) {
        this.op = 2;
        this.repo = repo;
        this.activeTab = activeTab;
        this.stores = stores;
        this.selectedVideoUri = selectedVideoUri;
    }

    @Override
    public final Object invoke() {
        return switch (op) {
            // Only this case casts selectedVideoUri to f0_2.
            case 0 -> RootKt$TrendsRoot$6$1$1$5.launchClearCache((g3.v_2) stores, repo, activeTab, (f0_2) selectedVideoUri);
            case 1 -> RootKt.analyzeLinkAction((ReelLink) stores, repo, activeTab, selectedVideoUri);
            default -> RootKt.analyzePendingLink(repo, activeTab, (i0_2) stores, selectedVideoUri);
        };
    }
}
