/*
 * Provides vector icons in two ways. Class initialization registers thirty factories through
 * j0.f_2.M and keeps two of the results, and static methods build icons on demand. checkIcon,
 * playIcon and warningIcon share one lookup order: a name lookup in IconRegistry, then a cached
 * static field, then building the glyph and storing it in that field. buildIcon skips all caching
 * and builds a new icon on every call from path strings parsed by g0.H_2.a, shaped by the bits of
 * cells.
 */
package app.ui.compose;

import java.util.ArrayList;
import java.util.List;

public final class AppIcons {

    public static final I2.r_2 twentyFourthRegistered;
    public static final I2.r_2 twentyFifthRegistered;

    static {
        // Each registration runs once, when the class is first initialized. Only the results for
        // IconSpecFactory 13 and 14 are kept; the rest are discarded here.
        j0.f_2.M(new IconSpecFactory(7));
        j0.f_2.M(new IconSpecFactory(9));
        j0.f_2.M(new IconSpecFactory(21));
        j0.f_2.M(new IconSpecFactory(22));
        j0.f_2.M(new IconSpecFactory(23));
        j0.f_2.M(new IconSpecFactory(24));
        j0.f_2.M(new IconSpecFactory(25));
        j0.f_2.M(new IconSpecFactory(26));
        j0.f_2.M(new IconSpecFactory(27));
        j0.f_2.M(new IconSpecFactory(28));
        j0.f_2.M(new IconSpecFactory(18));
        j0.f_2.M(new IconSpecFactory(29));
        j0.f_2.M(new ExtraIconFactory(0));
        j0.f_2.M(new ExtraIconFactory(1));
        j0.f_2.M(new ExtraIconFactory(2));
        j0.f_2.M(new ExtraIconFactory(3));
        j0.f_2.M(new ExtraIconFactory(4));
        j0.f_2.M(new ExtraIconFactory(5));
        j0.f_2.M(new ExtraIconFactory(6));
        j0.f_2.M(new IconSpecFactory(8));
        j0.f_2.M(new IconSpecFactory(10));
        j0.f_2.M(new IconSpecFactory(11));
        j0.f_2.M(new IconSpecFactory(12));
        twentyFourthRegistered = j0.f_2.M(new IconSpecFactory(13));
        twentyFifthRegistered = j0.f_2.M(new IconSpecFactory(14));
        j0.f_2.M(new IconSpecFactory(15));
        j0.f_2.M(new IconSpecFactory(16));
        j0.f_2.M(new IconSpecFactory(17));
        j0.f_2.M(new IconSpecFactory(19));
        j0.f_2.M(new IconSpecFactory(20));
    }

    public static g0.g_2 checkIcon() {
        // A registered icon named Check wins over the cached a.a_2.c, so the cache and the build
        // below are reached only when the registry returns null.
        g0.g_2 icon = IconRegistry.findIcon("Check");
        if (icon == null) {
            icon = a.a_2.c;
            if (icon == null) {
                // Built at most once while the registry has no entry, because the result is stored
                // in a.a_2.c and later calls return that same instance.
                g0.e_2 gEntry2 = new g0.e_2("Rounded.Check", 24.0F, 24.0F, 24.0F, 24.0F, false, 96);
                long colorLong = b0.y_2.b;
                b0.p0_2 solidColor = new b0.p0_2(colorLong);
                E1.c_2 pathBuilder = new E1.c_2(2);
                pathBuilder.l(9.0F, 16.17F);
                pathBuilder.j(5.53F, 12.7F);
                pathBuilder.g(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                pathBuilder.g(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                pathBuilder.k(4.18F, 4.18F);
                pathBuilder.g(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                pathBuilder.j(20.29F, 7.71F);
                pathBuilder.g(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                pathBuilder.g(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                pathBuilder.j(9.0F, 16.17F);
                pathBuilder.f();
                // The path collected in pathBuilder.g is handed to g0.e_2.a with a solid b0.y_2.b
                // color. Only after that is gEntry2.b() called to produce the icon.
                g0.e_2.a(gEntry2, pathBuilder.g, 0, "", solidColor, 1.0F, null, 1.0F, 1.0F, 0, 2, 1.0F, 14336);
                icon = gEntry2.b();
                a.a_2.c = icon;
            }
        }
        return icon;
    }

    public static g0.g_2 playIcon() {
        g0.g_2 icon = IconRegistry.findIcon("Play");
        if (icon == null) {
            icon = a.a_2.d;
            if (icon == null) {
                g0.e_2 gEntry2 = new g0.e_2("Rounded.PlayArrow", 24.0F, 24.0F, 24.0F, 24.0F, false, 96);
                long colorLong = b0.y_2.b;
                b0.p0_2 solidColor = new b0.p0_2(colorLong);
                // Unlike the other two glyphs, this one assembles its path nodes directly in a
                // list presized to 32, ending with g0.k_2.c, instead of using a path builder.
                ArrayList nodes = new ArrayList<>(32);
                nodes.add(new g0.o_2(8.0F, 6.82F));
                nodes.add(new g0.A_2(10.36F));
                nodes.add(new g0.t_2(0.0F, 0.79F, 0.87F, 1.27F, 1.54F, 0.84F));
                nodes.add(new g0.v_2(8.14F, -5.18F));
                nodes.add(new g0.t_2(0.62F, -0.39F, 0.62F, -1.29F, 0.0F, -1.69F));
                nodes.add(new g0.n_2(9.54F, 5.98F));
                nodes.add(new g0.l_2(8.87F, 5.55F, 8.0F, 6.03F, 8.0F, 6.82F));
                nodes.add(g0.k_2.c);
                g0.e_2.a(gEntry2, nodes, 0, "", solidColor, 1.0F, null, 1.0F, 1.0F, 0, 2, 1.0F, 14336);
                icon = gEntry2.b();
                a.a_2.d = icon;
            }
        }
        return icon;
    }

    public static g0.g_2 warningIcon() {
        g0.g_2 icon = IconRegistry.findIcon("Warning");
        if (icon == null) {
            // This icon caches in j0.f_2.c, the class whose M method does the registrations above,
            // rather than in a.a_2 like checkIcon and playIcon.
            icon = j0.f_2.c;
            if (icon == null) {
                g0.e_2 gEntry2 = new g0.e_2("Rounded.Warning", 24.0F, 24.0F, 24.0F, 24.0F, false, 96);
                long colorLong = b0.y_2.b;
                b0.p0_2 solidColor = new b0.p0_2(colorLong);
                E1.c_2 pathBuilder = new E1.c_2(2);
                // The outline is three subpaths, each ended by pathBuilder.f(). All three are
                // added together in the single g0.e_2.a call below.
                pathBuilder.l(4.47F, 21.0F);
                pathBuilder.i(15.06F);
                pathBuilder.g(1.54F, 0.0F, 2.5F, -1.67F, 1.73F, -3.0F);
                pathBuilder.j(13.73F, 4.99F);
                pathBuilder.g(-0.77F, -1.33F, -2.69F, -1.33F, -3.46F, 0.0F);
                pathBuilder.j(2.74F, 18.0F);
                pathBuilder.g(-0.77F, 1.33F, 0.19F, 3.0F, 1.73F, 3.0F);
                pathBuilder.f();
                pathBuilder.l(12.0F, 14.0F);
                pathBuilder.g(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                pathBuilder.n(-2.0F);
                pathBuilder.g(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
                pathBuilder.m(1.0F, 0.45F, 1.0F, 1.0F);
                pathBuilder.n(2.0F);
                pathBuilder.g(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                pathBuilder.f();
                pathBuilder.l(13.0F, 18.0F);
                pathBuilder.i(-2.0F);
                pathBuilder.n(-2.0F);
                pathBuilder.i(2.0F);
                pathBuilder.n(2.0F);
                pathBuilder.f();
                g0.e_2.a(gEntry2, pathBuilder.g, 0, "", solidColor, 1.0F, null, 1.0F, 1.0F, 0, 2, 1.0F, 14336);
                icon = gEntry2.b();
                j0.f_2.c = icon;
            }
        }
        return icon;
    }

    public static g0.g_2 buildIcon(String densityName, String vectorPortrait, boolean format, boolean readResolve, float format2, String value, int cells) {
        int fillType = 0;
        // Bit 8 of cells forces capture to false whatever readResolve is. Bit 0x10 replaces
        // format2 with 2.0, and bit 0x20 drops value so no second path is added. For cells = 0x18,
        // capture is false, format2 becomes 2.0 and value is still drawn.
        boolean capture = (cells & 8) != 0 ? false : readResolve;
        if ((cells & 0x10) != 0) {
            format2 = 2.0F;
        }
        String xl;
        if ((cells & 0x20) != 0) {
            xl = null;
        } else {
            xl = value;
        }
        g0.e_2 gEntry2_5 = new g0.e_2(densityName, 24.0F, 24.0F, 24.0F, 24.0F, false, 224);
        // When format is true, the main path gets a b0.p0_2 color in the slot after the name, and
        // fillType is 1 only if capture survived the bit 8 check. When format is false, the color
        // goes in a later slot together with format2.
        if (format) {
            List nodes = g0.H_2.a(vectorPortrait);
            if (capture) {
                fillType = 1;
            }
            long bgColor = b0.y_2.b;
            g0.e_2.a(gEntry2_5, nodes, fillType, null, new b0.p0_2(bgColor), 0.0F, null, 0.0F, 0.0F, 0, 0, 0.0F, 16372);
        } else {
            List nodes = g0.H_2.a(vectorPortrait);
            long colorLong = b0.y_2.b;
            b0.p0_2 strokeColor = new b0.p0_2(colorLong);
            g0.e_2.a(gEntry2_5, nodes, 0, null, null, 0.0F, strokeColor, 0.0F, format2, 1, 1, 0.0F, 15454);
        }
        // The optional second path is always added the same way as the format-false branch, using
        // format2, whatever format is.
        if (xl != null) {
            List nodes = g0.H_2.a(xl);
            long colorLong2 = b0.y_2.b;
            b0.p0_2 strokeColor = new b0.p0_2(colorLong2);
            g0.e_2.a(gEntry2_5, nodes, 0, null, null, 0.0F, strokeColor, 0.0F, format2, 1, 1, 0.0F, 15454);
        }
        // Nothing is cached here, so every call returns a newly built icon.
        return gEntry2_5.b();
    }
}
