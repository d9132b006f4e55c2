/*
 * Stores an icon, label, text producer, tint and alpha, and forwards them with a composer to
 * ComposeBlocks.styledIcon on invoke, returning I2.H_2.a.
 */
package app.ui.compose;

public final class StyledLambda implements V2.e_2 {

    public final g0.g_2 icon;
    public final String label;
    public final U.q_2 content;
    public final long tint;
    public final float alpha;
    public final int flags;
    public final int seed;

    /**
     * Parameters land in differently named fields: color in tint, elevation in alpha and visual in
     * seed. invoke passes them to styledIcon in that order.
     */
    public StyledLambda(
        g0.g_2 icon,
        String label,
        U.q_2 textProducer,
        long color,
        float elevation,
        int flags,
        int visual
    ) {
        this.icon = icon;
        this.label = label;
        this.content = textProducer;
        this.tint = color;
        this.alpha = elevation;
        this.flags = flags;
        this.seed = visual;
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        I.m_2 composer = (I.m_2) arg;
        ComposeBlocks.styledIcon(
            icon,
            label,
            content,
            tint,
            alpha,
            composer,
            I.d_2.W(flags | 1),
            seed
        );
        return I2.H_2.a;
    }
}
