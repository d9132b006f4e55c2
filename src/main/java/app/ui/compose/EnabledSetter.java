/*
 * Calls y0.x_2.g with the node argument and the enabled flag fixed at construction, then returns
 * I2.H_2.a.
 */
package app.ui.compose;

public final class EnabledSetter implements V2.c_2 {
    public final boolean enabled;

    public EnabledSetter(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        y0.x_2.g((y0.n_2) obj, this.enabled);
        return I2.H_2.a;
    }
}
