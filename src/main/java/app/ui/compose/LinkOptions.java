/*
 * Holds a title, a click action, an enabled flag and an icon for one entry; subtitle is always
 * null.
 */
package app.ui.compose;

public final class LinkOptions {
    public final String title;
    public final V2.a_2 onClick;
    public final boolean enabled;
    public final String subtitle;
    public final g0.g_2 icon;

    public LinkOptions(String str, V2.a_2 clickAction, boolean z, g0.g_2 shape, int i) {
        // Bit value 4 in i forces enabled to false whatever z was; for example, i = 4 with z true
        // still stores false.
        if ((i & 4) != 0) {
            z = false;
        }
        boolean z2 = z;
        this.title = str;
        this.onClick = clickAction;
        this.enabled = z2;
        this.subtitle = null;
        this.icon = shape;
    }
}
