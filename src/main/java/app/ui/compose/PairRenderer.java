/*
 * Holds the arguments of Panels.pair and calls it with them each time invoke runs, treating the
 * first argument as the I.m_2 composer. The second argument is unboxed and ignored; the flag value
 * passed on is the stored flags with its low bit set, run through I.d_2.W.
 */
package app.ui.compose;

public final class PairRenderer implements V2.e_2 {
    public final boolean enabled;
    public final Q.a_2 first;
    public final Q.a_2 second;
    public final U.q_2 theme;
    public final float scale;
    public final int flags;

    public PairRenderer(boolean enabled, Q.a_2 first, Q.a_2 second, U.q_2 theme, float scale, int flags) {
        this.enabled = enabled;
        this.first = first;
        this.second = second;
        this.theme = theme;
        this.scale = scale;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        I.m_2 composer = (I.m_2) obj;
        ((Number) obj2).intValue();
        int changed = I.d_2.W(this.flags | 1);
        Q.a_2 first = this.first;
        Q.a_2 second = this.second;
        U.q_2 theme = this.theme;
        float scale = this.scale;
        Panels.pair(this.enabled, first, second, theme, scale, composer, changed);
        return I2.H_2.a;
    }
}
