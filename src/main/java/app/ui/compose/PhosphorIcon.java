/*
 * Holds one Phosphor glyph's name and two path data strings, and exposes four vector variants.
 * Each variant is produced on first access by a PhosphorIconLoader whose variant index matches the
 * lazy field it fills, and buildIcon is the shared builder for a single-path vector.
 */
package app.ui.compose;

import java.util.ArrayList;
import java.util.List;

/**
 * Phosphor icon path data; each vector variant is built lazily on first access.
 */
public final class PhosphorIcon {

    public final String name;
    /**
     * Holds path data, not a name: buildIcon receives it as pathData.
     */
    public final String regularName;
    public final String filledName;

    /**
     * Indices 0 to 3 must stay aligned with the cases in PhosphorIconLoader.invoke.
     */
    public final I2.r_2 regularLazy = j0.f_2.M(new PhosphorIconLoader(this, 0));
    public final I2.r_2 filledLazy = j0.f_2.M(new PhosphorIconLoader(this, 1));
    public final I2.r_2 rtlLazy = j0.f_2.M(new PhosphorIconLoader(this, 2));
    public final I2.r_2 rotatedLazy = j0.f_2.M(new PhosphorIconLoader(this, 3));

    public static g0.g_2 buildIcon(
        final String iconName, final String pathData, final boolean autoMirror) {
        final float defaultWidth = 24;
        final float defaultHeight = 24;
        final g0.e_2 vector = new g0.e_2(iconName, defaultWidth, defaultHeight, 256f, 256f, autoMirror, 96);
        final z.s_2 parser = new z.s_2(16, (byte) 0);
        parser.G(pathData);
        // If parsing yields no node list, the empty J2.z_2.g list is used so the path call still
        // receives a list.
        final List parsedNodes = (ArrayList) parser.h;
        final List pathParserResult = parsedNodes == null ? J2.z_2.g : parsedNodes;
        final long defaultFillColor = b0.y_2.b;
        g0.e_2.a(vector, pathParserResult, 0, null, new b0.p0_2(defaultFillColor), 0f, null, 0f, 0f, 0, 0, 0f, 16374);
        return vector.b();
    }

    public PhosphorIcon(
        final String name, final String regularName, final String filledName) {
        this.name = name;
        this.regularName = regularName;
        this.filledName = filledName;
    }

    public final g0.g_2 filledVector() {
        return (g0.g_2) filledLazy.getValue();
    }

    public final g0.g_2 regularVector() {
        return (g0.g_2) regularLazy.getValue();
    }
}
