/*
 * Zero-argument callback whose repo and activeTab fields are typed Object, so one class serves two
 * calls with different types. With flags 0 they are cast to Shared and g3.v_2 for startVideo. With
 * any other value they are cast to l3.c_2 and WorkItem for startRenderFlow. The other four
 * captured values pass through unchanged.
 */
package fun.harshit.keeltrends.ui;

import I.i0_2;

import android.content.Context;

import fun.harshit.keeltrends.logic.WorkItem;

public final class MixedThunk implements V2.a_2 {
    public final int flags;
    public final Object repo;
    public final Object activeTab;
    public final i0_2 stores;
    public final i0_2 selectedVideoUri;
    public final Context context;
    public final i0_2 selectedMusicUri;

    /**
     * The constructor checks no types, so a mismatch between flags and the stored objects shows up
     * as a ClassCastException only when invoke runs.
     */
    public MixedThunk(final Object repo, final Object activeTab, final i0_2 stores, final i0_2 selectedVideoUri, final Context context, final i0_2 selectedMusicUri, final int flags) {
        this.flags = flags;
        this.repo = repo;
        this.activeTab = activeTab;
        this.stores = stores;
        this.selectedVideoUri = selectedVideoUri;
        this.context = context;
        this.selectedMusicUri = selectedMusicUri;
    }

    @Override
    public final Object invoke() {
        return switch (flags) {
            case 0 -> RootKt$TrendsRoot$5$1.startVideo((Shared) this.repo, (g3.v_2) activeTab, stores, selectedVideoUri, context, selectedMusicUri);
            default -> RootKt.startRenderFlow((l3.c_2) this.repo, (WorkItem) activeTab, stores, selectedVideoUri, context, selectedMusicUri);
        };
    }
}
