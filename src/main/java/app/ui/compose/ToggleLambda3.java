/*
 * Calls DesignKit.ToggleRow with the stored kind, enabled state, content value, selection, toggle
 * action and flags.
 */
package app.ui.compose;

public final class ToggleLambda3 implements V2.e_2 {
    public final V2.a_2 onToggle;
    public final boolean enabled;
    public final boolean selected;
    public final int flags;
    public final U.q_2 content;
    public final int kind;

    public ToggleLambda3(int kind, boolean enabled, U.q_2 content, boolean selected, V2.a_2 onToggle, int flags) {
        this.kind = kind;
        this.enabled = enabled;
        this.content = content;
        this.selected = selected;
        this.onToggle = onToggle;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        I.m_2 composeScope = (I.m_2) composerArg;
        ((Integer) changedArg).intValue();
        // The changed argument is unboxed and ignored; the flags with bit 1 set go through I.d_2.W
        // instead, so flags 6 becomes W(7), and I2.H_2.a is returned.
        DesignKit.ToggleRow(this.kind, this.enabled, this.content, this.selected, this.onToggle, composeScope, I.d_2.W(this.flags | 1));
        return I2.H_2.a;
    }
}
