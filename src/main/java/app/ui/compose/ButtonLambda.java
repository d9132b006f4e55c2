/*
 * Captures every argument of ComposeBlocks.buttonRow at construction and replays them when invoked
 * with a composer. The second invoke argument is ignored. Flags are passed with their low bit set
 * through I.d_2.W, while seed passes unchanged.
 */
package app.ui.compose;

public final class ButtonLambda implements V2.e_2 {

    public final V2.a_2 slot;
    public final String label;
    public final U.q_2 content;
    public final boolean checked;
    public final long color;
    public final boolean selected;
    public final String text;
    public final V2.e_2 body;
    public final g0.g_2 icon;
    public final int flags;
    public final int seed;

    public ButtonLambda(
        V2.a_2 slot,
        String label,
        U.q_2 content,
        boolean checked,
        long color,
        boolean selected,
        String text,
        V2.e_2 body,
        g0.g_2 icon,
        int flags,
        int seed
    ) {
        this.slot = slot;
        this.label = label;
        this.content = content;
        this.checked = checked;
        this.color = color;
        this.selected = selected;
        this.text = text;
        this.body = body;
        this.icon = icon;
        this.flags = flags;
        this.seed = seed;
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        // The cast throws ClassCastException if the first argument is not an I.m_2.
        I.m_2 composer = (I.m_2) arg;
        ComposeBlocks.buttonRow(
            slot,
            label,
            content,
            checked,
            color,
            selected,
            text,
            body,
            icon,
            composer,
            I.d_2.W(flags | 1),
            seed
        );
        return I2.H_2.a;
    }
}
