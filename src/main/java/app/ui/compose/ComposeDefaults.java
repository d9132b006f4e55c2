/*
 * Builds one static value once, during class initialisation, by passing a DefaultsLambda of mode 7
 * to j0.f_2.M.
 */
package app.ui.compose;

public abstract class ComposeDefaults {
    public static final I2.r_2 defaultTheme;

    static {
        F0.q_2.Companion.getClass();
        defaultTheme = j0.f_2.M(new DefaultsLambda(7));
    }
}
