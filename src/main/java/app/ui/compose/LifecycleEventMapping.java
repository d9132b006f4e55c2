/*
 * Maps lifecycle event ordinals to switch cases: ON_START to 1, ON_RESUME to 2, ON_STOP to 3,
 * every other event to 0.
 */
package app.ui.compose;

public abstract class LifecycleEventMapping {
    public static final int[] $SwitchMap$androidx$lifecycle$n_2;

    static {
        int[] mapping = new int[androidx.lifecycle.n_2.values().length];
        // Each entry sits in its own try, so an event missing at run time leaves just its slot at
        // 0.
        try {
            mapping[androidx.lifecycle.n_2.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[androidx.lifecycle.n_2.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[androidx.lifecycle.n_2.ON_STOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$n_2 = mapping;
    }
}
