package fun.harshit.keeltrends.ui;

import I.f0_2;
import I.i0_2;

public final class RefreshAction implements V2.a_2 {
    public final int flags;
    public final f0_2 ticks;
    public final i0_2 usage;

    /**
     * Runs one of three RootKt refresh actions, picked by flags at construction. Each receives the
     * usage and ticks values this instance was built with, unchanged.
     */
    public RefreshAction(final i0_2 usage, final f0_2 ticks, final int flags) {
        this.flags = flags;
        this.ticks = ticks;
        this.usage = usage;
    }

    @Override
    public final Object invoke() {
        // Flags 0 starts and 1 requests a reload; every other value retries, all with the same two
        // states.
        return switch (flags) {
            case 0 -> RootKt.startRefresh(usage, ticks);
            case 1 -> RootKt.requestReload(usage, ticks);
            default -> RootKt.retryRefresh(usage, ticks);
        };
    }
}
