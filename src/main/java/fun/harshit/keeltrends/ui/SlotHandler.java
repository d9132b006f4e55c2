package fun.harshit.keeltrends.ui;

import I.i0_2;

import V2.e_2;

import fun.harshit.keeltrends.model.Slot;

public final class SlotHandler implements e_2 {
    public final c.i_2 repo;
    public final i0_2 state;

    public SlotHandler(final i0_2 state, final c.i_2 repo) {
        this.repo = repo;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // arg1 must be a String and arg2 a Slot, otherwise the cast throws ClassCastException.
        return RootKt$TrendsRoot$6$3.openSlotPicker(repo, state, (String) arg1, (Slot) arg2);
    }
}
