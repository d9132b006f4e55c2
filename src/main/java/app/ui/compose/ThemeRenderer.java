/*
 * Stores the arguments of Components.optionRow, including the onClick function and the content,
 * and replays them each time invoke runs. The first argument must be an I.m_2, or the cast fails.
 * The second argument is unboxed and ignored; the changed value is the stored flags with its low
 * bit set, passed through I.d_2.W.
 */
package app.ui.compose;

public final class ThemeRenderer implements V2.e_2 {
    public final String name;
    public final boolean visible;
    public final V2.c_2 onClick;
    public final U.q_2 theme;
    public final String label;
    public final V2.e_2 content;
    public final boolean enabled;
    public final int flags;

    public ThemeRenderer(String name, boolean visible, V2.c_2 onClick, U.q_2 theme, String label, V2.e_2 content, boolean enabled, int flags) {
        this.name = name;
        this.visible = visible;
        this.onClick = onClick;
        this.theme = theme;
        this.label = label;
        this.content = content;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        I.m_2 composer = (I.m_2) obj;
        ((Number) obj2).intValue();
        int changed = I.d_2.W(this.flags | 1);
        String name = this.name;
        V2.e_2 content = this.content;
        boolean enabled = this.enabled;
        Components.optionRow(name, this.visible, this.onClick, this.theme, this.label, content, enabled, composer, changed);
        return I2.H_2.a;
    }
}
