/*
 * When invoked with a composer, passes the stored color, enabled flag and label to
 * ComposeBlocks.toggleRow. Flags get their low bit set through I.d_2.W, and the second argument is
 * unused.
 */
package app.ui.compose;

public final class ToggleLambda implements V2.e_2 {

    public final long color;
    public final boolean enabled;
    public final U.q_2 label;
    public final int flags;

    public ToggleLambda(long color, boolean enabled, U.q_2 label, int flags) {
        this.color = color;
        this.enabled = enabled;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        I.m_2 composer = (I.m_2) arg;
        ComposeBlocks.toggleRow(
            color,
            enabled,
            label,
            composer,
            I.d_2.W(flags | 1)
        );
        return I2.H_2.a;
    }
}
