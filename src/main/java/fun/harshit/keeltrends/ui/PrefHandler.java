/*
 * One-argument callback bound to an f0_2. With op 0 it passes the argument, cast to
 * DefaultAudioPref, to selectAudio; any other op unboxes the argument as an Integer for setTick.
 */
package fun.harshit.keeltrends.ui;

import I.f0_2;

import fun.harshit.keeltrends.logic.DefaultAudioPref;

public final class PrefHandler implements V2.c_2 {
    public final int op;
    public final f0_2 callback;

    public PrefHandler(final f0_2 callback, final int op) {
        this.op = op;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object args) {
        return switch (op) {
            case 0 -> RootKt$TrendsRoot$6$1$1$5.selectAudio(callback, (DefaultAudioPref) args);
            default -> RootKt.setTick(callback, ((Integer) args).intValue());
        };
    }
}
