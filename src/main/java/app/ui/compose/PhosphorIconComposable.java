/*
 * Captures the twenty-two arguments and four bookkeeping ints of PhosphorComposables.renderIcon so
 * that invoke can call it again with the composer it receives. The second invoke argument is
 * unboxed and ignored. The three changed values go through I.d_2.W, and defaultFlags is passed as
 * recorded.
 */
package app.ui.compose;

/** Restart lambda that calls {@link PhosphorComposables#renderIcon} again with the captured arguments. */
public final class PhosphorIconComposable implements V2.e_2 {
    public final String iconName;
    public final V2.c_2 content;
    public final U.q_2 modifier;
    public final String contentDescription;
    public final String testTag;
    public final String label;
    public final V2.e_2 leadingSlot;
    public final V2.e_2 trailingSlot;
    public final boolean enabled;
    public final int style;
    public final int shape;
    public final x.P_2 colors;
    public final x.N_2 elevation;
    public final G0.Q_2 textStyle;
    public final boolean selected;
    public final boolean checked;
    public final boolean visible;
    public final String subtitle;
    public final boolean loading;
    public final boolean expanded;
    public final boolean dismissible;
    public final b0.n0_2 padding;
    /**
     * changed, changed1 and changed2 become renderIcon's three W-adjusted int arguments in that
     * order; defaultFlags is the final one.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int defaultFlags;

    /**
     * Parameter order matches both the field order and renderIcon's parameter order. With seven
     * booleans, five Strings and two ints among them, a swap compiles silently, so keep all three
     * in step.
     */
    public PhosphorIconComposable(
        final String iconName,
        final V2.c_2 content,
        final U.q_2 modifier,
        final String contentDescription,
        final String testTag,
        final String label,
        final V2.e_2 leadingSlot,
        final V2.e_2 trailingSlot,
        final boolean enabled,
        final int style,
        final int shape,
        final x.P_2 colors,
        final x.N_2 elevation,
        final G0.Q_2 textStyle,
        final boolean selected,
        final boolean checked,
        final boolean visible,
        final String subtitle,
        final boolean loading,
        final boolean expanded,
        final boolean dismissible,
        final b0.n0_2 padding,
        final int changed,
        final int changed1,
        final int changed2,
        final int defaultFlags) {
        this.iconName = iconName;
        this.content = content;
        this.modifier = modifier;
        this.contentDescription = contentDescription;
        this.testTag = testTag;
        this.label = label;
        this.leadingSlot = leadingSlot;
        this.trailingSlot = trailingSlot;
        this.enabled = enabled;
        this.style = style;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.textStyle = textStyle;
        this.selected = selected;
        this.checked = checked;
        this.visible = visible;
        this.subtitle = subtitle;
        this.loading = loading;
        this.expanded = expanded;
        this.dismissible = dismissible;
        this.padding = padding;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(final Object values, final Object changed) {
        final I.m_2 $composer = (I.m_2) values;
        ((Integer) changed).intValue();
        // Only this value gets its low bit set before W: a recorded changed of 6 becomes 7, while
        // a changed1 of 6 reaches W as 6.
        final int $force = I.d_2.W(this.changed | 1);
        final int $c1 = this.changed1;
        final int $c2 = I.d_2.W($c1);
        final int $c3 = I.d_2.W(this.changed2);
        // The composer follows padding, then the four ints arrive as $force, $c2, $c3 and
        // defaultFlags in that order.
        app.ui.compose.PhosphorComposables.renderIcon(
            this.iconName,
            this.content,
            this.modifier,
            this.contentDescription,
            this.testTag,
            this.label,
            this.leadingSlot,
            this.trailingSlot,
            this.enabled,
            this.style,
            this.shape,
            this.colors,
            this.elevation,
            this.textStyle,
            this.selected,
            this.checked,
            this.visible,
            this.subtitle,
            this.loading,
            this.expanded,
            this.dismissible,
            this.padding,
            $composer,
            $force,
            $c2,
            $c3,
            this.defaultFlags);
        // Returns I2.H_2.a, the same value the button lambda returns.
        return I2.H_2.a;
    }
}
