/*
 * Groups many one-argument functions behind a single class, choosing the branch by the case index
 * fixed at construction. Each branch casts its argument to a different type, so a caller must pass
 * the type its index expects or get a ClassCastException. Several branches act on the argument and
 * return I2.H_2.a, while others return a computed value. Indices outside 0 to 25 all reach the
 * default branch, which needs a Map.Entry.
 */
package app.ui.compose;

import fun.harshit.keeltrends.logic.CreateRules;
import fun.harshit.keeltrends.logic.Hashes;
import fun.harshit.keeltrends.logic.InputsJson;
import fun.harshit.keeltrends.model.JsonAccess;
import fun.harshit.keeltrends.model.Slot;

import java.util.Arrays;
import java.util.Map;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

public final class MiscFunctions implements V2.c_2 {
    public final int caseIndex;

    public MiscFunctions(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        I2.H_2 unit = I2.H_2.a;
        int i = this.caseIndex;
        switch (i) {
            case 0:
                {
                    l.m_2 scope = (l.m_2) obj;
                    // Reading Tweens.easing first makes sure Tweens is initialized before
                    // Tweens.spec runs; the two specs use 200 and 120, each passed with 2 to
                    // l.E_2.
                    m.A_2 easing = Tweens.easing;
                    l.L_2 enter = l.E_2.a(Tweens.spec(200), 2);
                    l.O_2 exit = l.E_2.b(Tweens.spec(120), 2);
                    return new l.z_2(enter, exit);
                }
            case 1:
                {
                    y0.n_2 node = (y0.n_2) obj;
                    b3.i_2[] properties = y0.x_2.a;
                    // Cases 1, 2, 5 and 12 all call node.e with y0.v_2.h and I2.H_2.a, while case
                    // 3 returns without calling anything on the node.
                    node.e(y0.v_2.h, unit);
                    return unit;
                }
            case 2:
                {
                    y0.n_2 node = (y0.n_2) obj;
                    b3.i_2[] properties = y0.x_2.a;
                    node.e(y0.v_2.h, unit);
                    return unit;
                }
            case 3:
                {
                    y0.n_2 node = (y0.n_2) obj;
                    return unit;
                }
            case 4:
                {
                    b0.j0_2 graphics = (b0.j0_2) obj;
                    // Both values scale with graphics.e(): if it returns 2, r receives 20 and t
                    // receives -8.
                    graphics.r(graphics.e() * 10);
                    graphics.t(-(graphics.e() * 4));
                    return unit;
                }
            case 5:
                {
                    y0.n_2 node = (y0.n_2) obj;
                    b3.i_2[] properties = y0.x_2.a;
                    node.e(y0.v_2.h, unit);
                    return unit;
                }
            case 6:
                y0.x_2.e((y0.n_2) obj);
                return unit;
            case 7:
                // Plain int negation, so 5 gives -5, and Integer.MIN_VALUE stays Integer.MIN_VALUE
                // because its negation overflows.
                return Integer.valueOf(-((Number) obj).intValue());
            case 8:
                return Integer.valueOf(-((Number) obj).intValue());
            case 9:
                y0.x_2.d((y0.n_2) obj, "Loading");
                return unit;
            case 10:
                {
                    b0.j0_2 graphics = (b0.j0_2) obj;
                    // Reading the Companion field initializes b0.G_2 before d(1) runs.
                    b0.G_2.Companion.getClass();
                    graphics.d(1);
                    return unit;
                }
            case 11:
                y0.x_2.e((y0.n_2) obj);
                return unit;
            case 12:
                {
                    y0.n_2 node = (y0.n_2) obj;
                    b3.i_2[] properties = y0.x_2.a;
                    node.e(y0.v_2.h, unit);
                    return unit;
                }
            case 13:
                y0.x_2.e((y0.n_2) obj);
                return unit;
            case 14:
                {
                    d0.f_2 scope = (d0.f_2) obj;
                    Palette palette = Palettes.current();
                    // Only the full background style paints the glow gradients
                    if (palette.backgroundStyle == BackgroundStyle.Full && !DisplayFlags.isReduced()) {
                        // Width and height are read from scope.h() once and scale every gradient
                        // position below; for 1000 by 2000 the first gradient is centred at (150,
                        // 100) with a size argument of 900.
                        float width = a0.k_2.d(scope.h());
                        float height = a0.k_2.b(scope.h());
                        b0.q_2 brushes = b0.r_2.Companion;
                        // The solid background fill is drawn first, so the three gradients paint
                        // over it.
                        d0.f_2.b0(scope, b0.q_2.d(brushes, palette.background), 0L, 0L, 0.0f, null, 0, 126);
                        float glow = palette.glowStrength;
                        // Each gradient has two stops: a color from b0.y_2.b with glowStrength
                        // scaled by 0.26, 0.12 or 0.13, then b0.y_2.f.
                        b0.y_2[] primaryStops = {new b0.y_2(b0.y_2.b(palette.primary, 0.26f * glow)), new b0.y_2(b0.y_2.f)};
                        d0.f_2.b0(scope, b0.q_2.c(brushes, J2.r_2.Y(primaryStops), W0.f_2.h(0.15f * width, 0.05f * height), 0.9f * width), 0L, 0L, 0.0f, null, 0, 126);
                        b0.y_2[] secondaryStops = {new b0.y_2(b0.y_2.b(palette.secondary, glow * 0.12f)), new b0.y_2(b0.y_2.f)};
                        d0.f_2.b0(scope, b0.q_2.c(brushes, J2.r_2.Y(secondaryStops), W0.f_2.h(width * 0.95f, 0.45f * height), 0.8f * width), 0L, 0L, 0.0f, null, 0, 126);
                        // palette.swatches must hold at least seven entries, because index 6 is
                        // read directly.
                        b0.y_2[] swatchStops = {new b0.y_2(b0.y_2.b(((b0.y_2) palette.swatches.get(6)).a_3, glow * 0.13f)), new b0.y_2(b0.y_2.f)};
                        d0.f_2.b0(scope, b0.q_2.c(brushes, J2.r_2.Y(swatchStops), W0.f_2.h(0.3f * width, height * 0.95f), width * 0.85f), 0L, 0L, 0.0f, null, 0, 126);
                    }
                    return unit;
                }
            case 15:
                // %02x prints a Byte as two lowercase hex digits, padding small values and mapping
                // negatives into 0 to 255, so 10 gives "0a" and -1 gives "ff"; case 17 behaves the
                // same.
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 16:
                return ((F2.s_2) obj).b;
            case 17:
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 18:
                return CreateRules.lowercaseLabel((Slot) obj);
            case 19:
                return Hashes.hexByte((Byte) obj);
            case 20:
                return InputsJson.fileExists((String) obj);
            case 21:
                return JsonAccess.configure((JsonBuilder) obj);
            case 22:
                {
                    M2.g_2 element = (M2.g_2) obj;
                    // Returns the element only when it is a g3.r_2, and null otherwise, including
                    // when the element itself is null.
                    return element instanceof g3.r_2 ? (g3.r_2) element : null;
                }
            case 23:
                // Cases 23 to 25 and the default pass the argument to kotlinx.serialization
                // helpers and return their result.
                return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) obj);
            case 24:
                return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) obj);
            case 25:
                return JsonElementSerializer.a((ClassSerialDescriptorBuilder) obj);
            default:
                return JsonObject.a((Map.Entry) obj);
        }
    }
}
