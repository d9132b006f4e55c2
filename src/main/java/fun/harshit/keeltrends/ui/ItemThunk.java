/*
 * Zero-argument callback that captures repo, activeTab, stores, selectedVideoUri and context, then
 * passes them in that order to one of two RootKt render entry points.
 */
package fun.harshit.keeltrends.ui;

import I.i0_2;

import android.content.Context;

import fun.harshit.keeltrends.logic.WorkItem;

public final class ItemThunk implements V2.a_2 {
    public final int flags;
    public final l3.c_2 repo;
    public final WorkItem activeTab;
    public final i0_2 stores;
    public final i0_2 selectedVideoUri;
    public final Context context;

    /**
     * flags is the last constructor parameter; it only decides which call invoke makes.
     */
    public ItemThunk(final l3.c_2 repo, final WorkItem activeTab, final i0_2 stores, final i0_2 selectedVideoUri, final Context context, final int flags) {
        this.flags = flags;
        this.repo = repo;
        this.activeTab = activeTab;
        this.stores = stores;
        this.selectedVideoUri = selectedVideoUri;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return switch (flags) {
            case 0 -> RootKt.relaunchRender(repo, activeTab, stores, selectedVideoUri, context);
            // Any flags value other than 0 takes launchRender; only 0 reaches relaunchRender.
            default -> RootKt.launchRender(repo, activeTab, stores, selectedVideoUri, context);
        };
    }
}
