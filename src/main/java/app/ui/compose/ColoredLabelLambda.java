/*
 * Captures the arguments of one DesignKit.ColoredLabel call and replays them when invoked with a
 * composer. Unlike the chip lambdas, it passes two flag words.
 */
package app.ui.compose;

public final class ColoredLabelLambda implements V2.e_2 {
    public final String label;
    public final long id;
    public final U.q_2 modifier;
    public final long color;
    public final boolean enabled;
    public final int flags;
    /**
     * flags 2 reaches ColoredLabel as 3 once bit 0 is set, while extraFlags 2 stays 2.
     */
    public final int extraFlags;

    /**
     * Parameters arrive in the order ColoredLabel takes them, with label fifth, not in field
     * order.
     */
    public ColoredLabelLambda(long id, U.q_2 modifier, long color, boolean enabled, String label, int flags, int extraFlags) {
        this.id = id;
        this.modifier = modifier;
        this.color = color;
        this.enabled = enabled;
        this.label = label;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        I.m_2 composeScope = (I.m_2) composerArg;
        ((Integer) changedArg).intValue();
        // Only flags gets bit 0 set before I.d_2.W. extraFlags passes through unchanged, and the
        // incoming changed value is ignored.
        DesignKit.ColoredLabel(this.id, this.modifier, this.color, this.enabled, this.label, composeScope, I.d_2.W(this.flags | 1), this.extraFlags);
        return I2.H_2.a;
    }
}
