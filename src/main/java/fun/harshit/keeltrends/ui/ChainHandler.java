/*
 * Single-argument callback that holds four captured values and passes them, followed by the
 * argument, to one of three RootKt handlers. Each constructor fixes op, and the types it accepts
 * decide which handler invoke reaches. The same fields hold different kinds of values depending on
 * the constructor that ran.
 */
package fun.harshit.keeltrends.ui;

import I.f0_2;
import I.i0_2;

import android.content.Context;

import fun.harshit.keeltrends.logic.ReelLink;

import java.util.ArrayList;

public final class ChainHandler implements V2.c_2 {
    public final int op;
    public final i0_2 setterBool;
    public final Object setterState1;
    public final i0_2 setterState2;
    public final Object setterState3;

    /**
     * Sets op 0. Here setterState1 and setterState3 are f0_2, which case 0 casts back before
     * calling setDemoMode with the argument unboxed as a Boolean.
     */
    public ChainHandler(final i0_2 setterBool, final f0_2 setterState1, final i0_2 setterState2, final f0_2 setterState3) {
        this.op = 0;
        this.setterBool = setterBool;
        this.setterState1 = setterState1;
        this.setterState2 = setterState2;
        this.setterState3 = setterState3;
    }

    /**
     * Sets op 1. The parameters arrive as bool, state2, state1, state3, and case 1 passes
     * setterState2 before setterState1, so analyzeLinkPasted receives them in this constructor's
     * order.
     */
    public ChainHandler(final i0_2 setterBool, final i0_2 setterState2, final i0_2 setterState1, final i0_2 setterState3) {
        this.op = 1;
        this.setterBool = setterBool;
        this.setterState1 = setterState1;
        this.setterState2 = setterState2;
        this.setterState3 = setterState3;
    }

    /**
     * Sets op 2. setterState1 holds a list and setterState3 a Context, and the default case passes
     * list, Context, bool, state2, matching this constructor's order.
     */
    public ChainHandler(final ArrayList setterState1, final Context setterState3, final i0_2 setterBool, final i0_2 setterState2) {
        this.op = 2;
        this.setterState1 = setterState1;
        this.setterState2 = setterState2;
        this.setterState3 = setterState3;
        this.setterBool = setterBool;
    }

    @Override
    public final Object invoke(Object args) {
        return switch (op) {
            case 0 -> RootKt$TrendsRoot$6$1$1$5.setDemoMode(setterBool, (f0_2) setterState1, setterState2, (f0_2) setterState3, ((Boolean) args).booleanValue());
            case 1 -> RootKt.analyzeLinkPasted(setterBool, setterState2, (i0_2) setterState1, (i0_2) setterState3, (ReelLink) args);
            default -> RootKt.onTemplateTapped((ArrayList) setterState1, (Context) setterState3, setterBool, setterState2, (String) args);
        };
    }
}
