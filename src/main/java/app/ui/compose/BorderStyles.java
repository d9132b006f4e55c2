/*
 * Supplies the two composition values SelectionHighlight reads, a key string and a
 * forced-highlight flag, and applyHighlight, which attaches an unselected, non-strict
 * SelectionHighlight with the given border width.
 */
package app.ui.compose;

public abstract class BorderStyles {
    public static final I.A_2 primaryLocal;
    public static final I.A_2 secondaryLocal;

    static {
        LocalDefault localDefault = new LocalDefault(5);
        I.Z_2 policy = I.Z_2.l;
        primaryLocal = new I.A_2(policy, localDefault);
        secondaryLocal = new I.A_2(policy, new LocalDefault(6));
    }

    public static U.q_2 applyHighlight(U.q_2 modifier, float f) {
        return U.a_2.b(modifier, new SelectionHighlight(0L, false, false, f));
    }
}
