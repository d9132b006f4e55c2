/*
 * Captures the sixteen arguments of Components.inputField and replays them each time invoke runs,
 * with the first invoke argument cast to I.m_2 and passed as the composer. The second argument is
 * unboxed and ignored, so the flag values sent on come from the captured flags and extra fields
 * rather than from the caller.
 */
package app.ui.compose;

public final class FullRenderer implements V2.e_2 {
    public final U.q_2 theme;
    public final q.k_2 state;
    public final boolean enabled;
    public final String title;
    public final String subtitle;
    public final V2.e_2 content;
    public final String label;
    public final long id;
    public final V2.e_2 trailing;
    public final boolean primary;
    public final boolean secondary;
    public final boolean active;
    public final int width;
    public final int flags;
    public final int extra;
    public final int height;

    public FullRenderer(U.q_2 theme, q.k_2 state, boolean enabled, String title, String subtitle, V2.e_2 content, String label, long id, V2.e_2 trailing, boolean primary, boolean secondary, boolean active, int width, int flags, int extra, int height) {
        this.theme = theme;
        this.state = state;
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.label = label;
        this.id = id;
        this.trailing = trailing;
        this.primary = primary;
        this.secondary = secondary;
        this.active = active;
        this.width = width;
        this.flags = flags;
        this.extra = extra;
        this.height = height;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        I.m_2 composer = (I.m_2) obj;
        ((Number) obj2).intValue();
        // The low bit of flags is forced on before I.d_2.W, so flags 6 becomes 7 before
        // conversion; extra goes through I.d_2.W unchanged, and height is passed as stored.
        int changed = I.d_2.W(this.flags | 1);
        int changedExtra = I.d_2.W(this.extra);
        int height = this.height;
        Components.inputField(this.theme, this.state, this.enabled, this.title, this.subtitle, this.content, this.label, this.id, this.trailing, this.primary, this.secondary, this.active, this.width, composer, changed, changedExtra, height);
        return I2.H_2.a;
    }
}
