/*
 * Captures the arguments of one ChipComponents.ChipLabel call and replays them each time it is
 * invoked with a composer, so the same label can be drawn again later.
 */
package app.ui.compose;

public final class ChipLabelLambda implements V2.e_2 {
    public final String label;
    public final V2.a_2 onClick;
    public final boolean enabled;
    public final long color;
    public final U.q_2 modifier;
    /**
     * Bit 0 is forced on at call time: flags 4 is passed on as 5, while 5 stays 5.
     */
    public final int flags;

    /**
     * Values are stored as given and nothing is checked, so a null label or click reaches
     * ChipLabel unchanged.
     */
    public ChipLabelLambda(String label, V2.a_2 onClick, boolean enabled, long color, U.q_2 modifier, int flags) {
        this.label = label;
        this.onClick = onClick;
        this.enabled = enabled;
        this.color = color;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        I.m_2 composeScope = (I.m_2) composerArg;
        ((Integer) changedArg).intValue();
        // The changed value is unboxed, which throws if it is not an Integer, and then ignored.
        // ChipLabel gets flags with bit 0 set.
        ChipComponents.ChipLabel(this.label, this.onClick, this.enabled, this.color, this.modifier, composeScope, I.d_2.W(this.flags | 1));
        return I2.H_2.a;
    }
}
