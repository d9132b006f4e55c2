/*
 * Stores the arguments of one ButtonKt.button call and runs that call again whenever it is invoked
 * with a composer and an Integer. variant selects one of two branches, and both make the same call
 * with the same fields.
 */
package app.ui.compose;

public final class ButtonLambda2 implements V2.e_2 {
    public final int variant;
    public final String label;
    public final V2.a_2 onClick;
    public final U.q_2 modifier;
    public final ButtonVariant style;
    public final String contentDescription;
    public final boolean enabled;
    public final String tag;
    public final g0.g_2 shape;
    /**
     * Before each call, changedFlags is OR-ed with 1 and passed through I.d_2.W.
     */
    public final int changedFlags;
    /**
     * defaultFlags is passed through to ButtonKt.button unchanged.
     */
    public final int defaultFlags;

    /**
     * Every argument is stored as given, with no null checks, so the objects are shared with the
     * caller by reference.
     */
    public ButtonLambda2(String label, V2.a_2 onClick, U.q_2 modifier, ButtonVariant style, String contentDescription, boolean enabled, String tag, g0.g_2 shape, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.style = style;
        this.contentDescription = contentDescription;
        this.enabled = enabled;
        this.tag = tag;
        this.shape = shape;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (variant) {
            case 0:
                I.m_2 composer = (I.m_2) o;
                ((Integer) o1).getClass();
                // The low bit is forced on before W; for example, changedFlags 6 becomes 7.
                int changed = I.d_2.W(changedFlags | 1);
                String label = this.label;
                V2.a_2 onClick = this.onClick;
                U.q_2 modifier = this.modifier;
                ButtonVariant style = this.style;
                String contentDescription = this.contentDescription;
                boolean enabled = this.enabled;
                String tag = this.tag;
                g0.g_2 shape = this.shape;
                int defaultFlags = this.defaultFlags;
                // The call reads the final fields stored by the constructor, so every invocation
                // sees the same arguments.
                ButtonKt.button(label, onClick, modifier, style, contentDescription, enabled, tag, shape, composer, changed, defaultFlags);
                return I2.H_2.a;
            default:
                // Any variant other than 0 reaches this branch, which does the same work as
                // variant 0.
                I.m_2 composer2 = (I.m_2) o;
                ((Integer) o1).getClass();
                int changed2 = I.d_2.W(changedFlags | 1);
                String label2 = this.label;
                V2.a_2 onClick2 = this.onClick;
                U.q_2 modifier2 = this.modifier;
                ButtonVariant style2 = this.style;
                String contentDescription2 = this.contentDescription;
                boolean enabled2 = this.enabled;
                String tag2 = this.tag;
                g0.g_2 shape2 = this.shape;
                int defaultFlags2 = this.defaultFlags;
                ButtonKt.button(label2, onClick2, modifier2, style2, contentDescription2, enabled2, tag2, shape2, composer2, changed2, defaultFlags2);
                return I2.H_2.a;
        }
    }
}
