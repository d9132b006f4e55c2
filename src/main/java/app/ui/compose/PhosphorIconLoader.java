/*
 * Builds the vector for one variant of a PhosphorIcon and serves as the initializer of its lazy
 * fields. Each variant gets a distinct name from the "ph-" prefix, the icon name and a suffix; for
 * an icon named gear these are ph-gear, ph-gear-fill, ph-gear-rtl and ph-gear-180. Variants 0, 1
 * and 2 call buildIcon with the regular or filled path data and an autoMirror flag, and any other
 * index builds the rotated variant inline.
 */
package app.ui.compose;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one vector variant of a {@link PhosphorIcon}: 0 regular, 1 filled, 2 mirrored,
 * otherwise rotated by 180 degrees.
 */
public final class PhosphorIconLoader implements V2.a_2 {
    public final int variant;
    public final PhosphorIcon icon;

    public PhosphorIconLoader(final PhosphorIcon icon, final int variant) {
        this.variant = variant;
        this.icon = icon;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return PhosphorIcon.buildIcon("ph-" + icon.name, icon.regularName, false);
            case 1:
                return PhosphorIcon.buildIcon("ph-" + icon.name + "-fill", icon.filledName, false);
            case 2:
                // Uses the same regular path data as case 0; only autoMirror set to true
                // distinguishes it.
                return PhosphorIcon.buildIcon("ph-" + icon.name + "-rtl", icon.regularName, true);
            case 3:
            default:
            {
                final String rotated180Name = "ph-" + icon.name + "-180";
                final String pathData = icon.regularName;
                final float defaultWidth = 24;
                final float defaultHeight = 24;
                final g0.e_2 rotated = new g0.e_2(
                    rotated180Name, defaultWidth, defaultHeight, 256f, 256f, false, 224);
                final int rootGroupName = g0.H_2.a;
                final J2.z_2 emptyList = J2.z_2.g;
                // The k checks come before each direct edit of the builder's group stack, which
                // bypasses the builder's own methods, and both use its single-use message.
                if (rotated.k) {
                    W0.f_2.m0("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                    throw null;
                }
                // Group rotated by 180 degrees around the viewport centre
                final g0.d_2 rotationGroup = new g0.d_2("", 180f, 128f, 128f, 1f, 1f, 0f, 0f, emptyList, 512);
                final ArrayList groupStack = rotated.i;
                // Pushed before the path is added so that the path lands inside the rotation group
                // rather than in the root.
                groupStack.add(rotationGroup);
                final z.s_2 parser = new z.s_2(16, (byte) 0);
                parser.G(pathData);
                final ArrayList parsedNodes = (ArrayList) parser.h;
                final List rotatedNodes = parsedNodes != null ? parsedNodes : emptyList;
                final long rotatedFillColor = b0.y_2.b;
                g0.e_2.a(rotated, rotatedNodes, 0, null, new b0.p0_2(rotatedFillColor), 0f, null, 0f, 0f, 0, 0, 0f, 16374);
                if (rotated.k) {
                    W0.f_2.m0("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                    throw null;
                }
                // Close the group and attach it to its parent
                final g0.d_2 group = (g0.d_2) groupStack.remove(groupStack.size() - 1);
                final List parentChildren = ((g0.d_2) groupStack.get(groupStack.size() - 1)).j;
                parentChildren.add(new g0.G_2(
                    group.a,
                    group.b,
                    group.c,
                    group.d,
                    group.e,
                    group.f,
                    group.g,
                    group.h,
                    group.i,
                    group.j));
                return rotated.b();
            }
        }
    }
}
