/*
 * Holds defaultMode, fixed at 0; loading the class also constructs two x.P_2 objects.
 */
package app.ui.compose;

public abstract class Defaults {
    public static final int defaultMode;

    static {
        defaultMode = 0;
        Object companion = x.P_2.Companion;
        G0.t_2.Companion.getClass();
        new x.P_2(null, 9, 123);
        new x.P_2(null, 3, 123);
    }
}
