/*
 * Holds a templates-tab call's arguments so the call can run later through the two-argument invoke
 * it overrides. The eight captured values go to RootKt in field order, callback through bit.
 * Composer and changed follow them after their casts. flags only picks which of the two RootKt
 * functions is called, and since it is final, one instance always calls the same one.
 */
package fun.harshit.keeltrends.ui;

import V2.e_2;

import java.util.List;

public final class TemplatesTabLambda implements e_2 {
    public final int flags;
    public final HomeState callback;
    public final HomeActions callback2;
    public final List callback3;
    public final String templateId;
    public final V2.c_2 callback4;
    public final V2.a_2 callback5;
    public final V2.a_2 callback6;
    /**
     * Passed on unchanged as the argument just before composer; nothing in this class reads it.
     */
    public final int bit;

    /**
     * Parameter names are offset by one from the fields they fill: callback1 goes to callback2,
     * callback2 to callback3, up to callback5 into callback6.
     */
    public TemplatesTabLambda(final HomeState callback, final HomeActions callback1, final List callback2, final String templateId, final V2.c_2 callback3,
                       final V2.a_2 callback4, final V2.a_2 callback5, final int bit, final int flags) {
        this.flags = flags;
        this.callback = callback;
        this.callback2 = callback1;
        this.callback3 = callback2;
        this.templateId = templateId;
        this.callback4 = callback3;
        this.callback5 = callback4;
        this.callback6 = callback5;
        this.bit = bit;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // composer must be an I.m_2 and changed an Integer; flags 0 calls invokeTemplatesTabLater,
        // any other value invokeTemplatesTab, with identical arguments.
        return switch (flags) {
            // A composer of another type fails with ClassCastException before either function
            // runs, and a null changed fails when intValue is called on it.
            case 0 -> RootKt.invokeTemplatesTabLater(callback, callback2, callback3, templateId, callback4, callback5, callback6, bit, (I.m_2) composer, ((Integer) changed).intValue());
            default -> RootKt.invokeTemplatesTab(callback, callback2, callback3, templateId, callback4, callback5, callback6, bit, (I.m_2) composer, ((Integer) changed).intValue());
        };
    }
}
