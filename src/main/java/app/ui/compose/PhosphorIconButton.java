/*
 * Captures every argument of PhosphorComposables.renderIconButton so that invoke can call it again
 * with the composer it receives. The Integer second argument is unboxed but otherwise ignored. The
 * recorded flags, with the low bit set, go through I.d_2.W as the force value, while the recorded
 * changed value is passed unchanged as the last argument.
 */
package app.ui.compose;

/** Restart lambda that calls {@link PhosphorComposables#renderIconButton} again with the captured arguments. */
public final class PhosphorIconButton implements V2.e_2 {
    public final String label;
    public final float size;
    public final V2.c_2 content;
    public final String contentDescription;
    public final U.q_2 modifier;
    public final a3.a_2 shape;
    public final int tint;
    public final V2.a_2 onClick;
    public final boolean enabled;
    public final int flags;
    public final int changed;

    public PhosphorIconButton(
        final String label,
        final float size,
        final V2.c_2 content,
        final String contentDescription,
        final U.q_2 modifier,
        final a3.a_2 shape,
        final int tint,
        final V2.a_2 onClick,
        final boolean enabled,
        final int flags,
        final int changed) {
        this.label = label;
        this.size = size;
        this.content = content;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.shape = shape;
        this.tint = tint;
        this.onClick = onClick;
        this.enabled = enabled;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object values, final Object changed) {
        final I.m_2 $composer = (I.m_2) values;
        ((Integer) changed).intValue();
        final int $force = I.d_2.W(flags | 1);
        final String iconName = this.label;
        // The locals iconWeight and isRTL only hold enabled and changed; they are passed in those
        // positions, not interpreted.
        final boolean iconWeight = this.enabled;
        final int isRTL = this.changed;
        // Argument order must match renderIconButton's parameters exactly, since a swapped String
        // or int would still compile.
        app.ui.compose.PhosphorComposables.renderIconButton(
            iconName,
            this.size,
            this.content,
            this.contentDescription,
            this.modifier,
            this.shape,
            this.tint,
            this.onClick,
            iconWeight,
            $composer,
            $force,
            isRTL);
        return I2.H_2.a;
    }
}
