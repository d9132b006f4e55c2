/*
 * Pairs a color value with an enabled flag, and j returns the object itself.
 */
package app.ui.compose;

public final class ColorSchemeValue implements p0.T_2 {
    public final M0.g_2 color;
    public final boolean enabled;

    public ColorSchemeValue(M0.g_2 color, boolean z) {
        this.color = color;
        this.enabled = z;
    }

    @Override
    public final Object j() {
        return this;
    }
}
