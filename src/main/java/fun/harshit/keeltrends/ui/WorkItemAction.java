/*
 * Zero-argument callback tied to one WorkItem and one operation code; invoke forwards the item to
 * the helper the code selects and returns its result.
 */
package fun.harshit.keeltrends.ui;

import fun.harshit.keeltrends.logic.WorkItem;

public final class WorkItemAction implements V2.a_2 {
    /**
     * Negative values and anything above 2 both mean retry.
     */
    public final int flags;
    public final WorkItem callback;

    public WorkItemAction(final WorkItem callback, final int flags) {
        this.flags = flags;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Flags 0 restores, 1 resumes, 2 cancels; any other value retries, all on the same
        // captured WorkItem.
        return switch (flags) {
            case 0 -> RootKt$TrendsRoot$6$1$1$4.restoreItem(callback);
            case 1 -> RootKt$TrendsRoot$6$3.resumeItem(callback);
            case 2 -> RootKt$TrendsRoot$6$3.cancelItem(callback);
            default -> RootKt$TrendsRoot$6$3.retryItem(callback);
        };
    }
}
