/*
 * Zero-argument callback with two modes, set by the constructor that runs. With flags 0 it passes
 * a captured MediaIntakeResult and four i0_2 values to analyzeImportedFile. With flags 1 it passes
 * five i0_2 values to requestIntakeNotice, the fifth of them held in templateId.
 */
package fun.harshit.keeltrends.ui;

import I.i0_2;

public final class StateThunk implements V2.a_2 {
    public final int flags;
    public final i0_2 repo;
    public final i0_2 activeTab;
    public final i0_2 stores;
    public final i0_2 selectedVideoUri;
    public final Object templateId;

    /**
     * Sets flags 1; templateId holds an i0_2 here, which the default case casts back.
     */
    public StateThunk(final i0_2 repo, final i0_2 activeTab, final i0_2 stores, final i0_2 selectedVideoUri, final i0_2 templateId) {
        this.flags = 1;
        this.repo = repo;
        this.activeTab = activeTab;
        this.stores = stores;
        this.selectedVideoUri = selectedVideoUri;
        this.templateId = templateId;
    }

    /**
     * Sets flags 0; the MediaIntakeResult comes first and is stored in templateId.
     */
    public StateThunk(final MediaIntakeResult templateId, final i0_2 repo, final i0_2 activeTab, final i0_2 stores, final i0_2 selectedVideoUri) {
        this.flags = 0;
        this.templateId = templateId;
        this.repo = repo;
        this.activeTab = activeTab;
        this.stores = stores;
        this.selectedVideoUri = selectedVideoUri;
    }

    @Override
    public final Object invoke() {
        return switch (flags) {
            case 0 -> RootKt.analyzeImportedFile((MediaIntakeResult) templateId, repo, activeTab, stores, selectedVideoUri);
            default -> {
                // These locals shadow the field names but only copy activeTab, stores and
                // selectedVideoUri in sequence, so requestIntakeNotice still receives the fields
                // in constructor order.
                i0_2 repo = this.activeTab;
                i0_2 activeTab = this.stores;
                i0_2 stores = this.selectedVideoUri;
                yield RootKt.requestIntakeNotice(this.repo, repo, activeTab, stores, (i0_2) templateId);
            }
        };
    }
}
