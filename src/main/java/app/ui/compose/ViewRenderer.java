/*
 * Picks one of four calls by the kind fixed at construction, passing the stored theme and content
 * along with the first invoke argument as an I.m_2. Kind 0 calls Panels.panel, 1 calls
 * DialogTextComponents.body, 2 calls Components.section, and 3 or any other value calls
 * Components.block. Every branch ignores the second argument and returns I2.H_2.a.
 */
package app.ui.compose;

public final class ViewRenderer implements V2.e_2 {
    public final int kind;
    public final U.q_2 theme;
    public final Q.a_2 content;
    public final int flags;

    /**
     * kind comes last in the constructor even though it is the first field.
     */
    public ViewRenderer(U.q_2 theme, Q.a_2 content, int flags, int kind) {
        this.kind = kind;
        this.theme = theme;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        I.m_2 composer = (I.m_2) obj;
        ((Number) obj2).intValue();
        switch (kind) {
            case 0:
                {
                    // Each branch computes the same changed value, the stored flags with the low
                    // bit set and passed through I.d_2.W, so flags 4 becomes 5 before conversion.
                    int changed = I.d_2.W(this.flags | 1);
                    Q.a_2 content = this.content;
                    U.q_2 theme = this.theme;
                    Panels.panel(theme, content, composer, changed);
                    return I2.H_2.a;
                }
            case 1:
                {
                    int changed = I.d_2.W(this.flags | 1);
                    Q.a_2 content = this.content;
                    U.q_2 theme = this.theme;
                    DialogTextComponents.body(theme, content, composer, changed);
                    return I2.H_2.a;
                }
            case 2:
                {
                    int changed = I.d_2.W(this.flags | 1);
                    Q.a_2 content = this.content;
                    U.q_2 theme = this.theme;
                    Components.section(theme, content, composer, changed);
                    return I2.H_2.a;
                }
            case 3:
                {
                    int changed = I.d_2.W(this.flags | 1);
                    Q.a_2 content = this.content;
                    U.q_2 theme = this.theme;
                    Components.block(theme, content, composer, changed);
                    return I2.H_2.a;
                }
            // Negative or larger kinds land here and behave exactly like kind 3.
            default:
                {
                    int changed = I.d_2.W(this.flags | 1);
                    Q.a_2 content = this.content;
                    U.q_2 theme = this.theme;
                    Components.block(theme, content, composer, changed);
                    return I2.H_2.a;
                }
        }
    }
}
