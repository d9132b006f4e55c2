/*
 * Zero-argument callback bound to one f0_2 value. op is fixed at construction and picks the helper
 * that runs, and invoke returns that helper's result unchanged.
 */
package fun.harshit.keeltrends.ui;

import I.f0_2;

public final class TickAction implements V2.a_2 {
    public final int op;
    public final f0_2 value;

    public TickAction(final f0_2 value, final int op) {
        this.op = op;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Op 0 calls bumpTick, every other value incrementTick, on the same state.
        return switch (op) {
            case 0 -> RootKt$TrendsRoot$6$1$1$5.bumpTick(value);
            default -> RootKt.incrementTick(value);
        };
    }
}
