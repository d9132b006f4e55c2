/*
 * Provides the app's animation specs, each returning the m.e_2.l() spec instead when
 * MotionSettings.reduceMotion() is true. It also holds a composition local created once in the
 * static block, reads the font scale from the current Configuration, and offers a surface modifier
 * that picks either settings-driven styling or a shadow.
 */
package app.ui.compose;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/**
 * Motion specs, font scale lookup and surface modifier helpers.
 */
public abstract class AnimationSpecs {

    /**
     * Passed to m.e_2.n only by standardTween; fastTween uses m.F_2.c instead.
     */
    public static final m.A_2 standardEasing = new m.A_2(0.25F, 0.1F, 0.25F, 1.0F);

    public static final I.A_2 compositionLocal;

    static {
        final LocalDefaultFactory defaultFactory = new LocalDefaultFactory(2);
        final I.Z_2 policy = I.Z_2.l;
        compositionLocal = new I.A_2(policy, defaultFactory);
    }

    public static final m.D standardTween() {
        final m.A_2 easing = MotionTokens.easing;
        // reduceMotion() is evaluated on every call, not cached here, so each requested spec
        // reflects the setting at that moment.
        return MotionSettings.reduceMotion() ? m.e_2.l() : m.e_2.n(200, 0, AnimationSpecs.standardEasing, 2);
    }

    public static final m.D fastTween() {
        final m.A_2 easing = MotionTokens.easing;
        return MotionSettings.reduceMotion() ? m.e_2.l() : m.e_2.n(120, 0, m.F_2.c, 2);
    }

    public static final m.G_2 snappySpring() {
        final m.A_2 easing = MotionTokens.easing;
        return MotionSettings.reduceMotion() ? m.e_2.l() : m.e_2.m(0.85F, 440.0F, null, 4);
    }

    public static final m.G_2 slowSpring() {
        final m.A_2 easing = MotionTokens.easing;
        return MotionSettings.reduceMotion() ? m.e_2.l() : m.e_2.m(1.0F, 1500.0F, null, 4);
    }

    /** Reads the font scale of the current configuration. */
    public static final float currentFontScale(final I.m_2 composer) {
        final I.q_2 composerImpl = (I.q_2) composer;
        // U and the later p(false) are paired around the configuration read; any early return
        // added between them must still reach p(false).
        composerImpl.U(1777982177);
        final float current = ((Configuration) composerImpl.k(AndroidCompositionLocals_androidKt.a)).fontScale;
        composerImpl.p(false);
        return current;
    }

    /**
     * Styles the surface from the current settings when they are enabled, otherwise draws a shadow.
     */
    public static final U.q_2 applyBlur(final U.q_2 modifier, final w.d_2 elevationDensity) {
        // When enabled, the modifier gets LineWidths.lineWidthSmall and the configured radius;
        // otherwise a shadow is applied with elevationDensity and two colours derived from
        // b0.y_2.b with 0.10 and 0.14.
        if (BlurSettings.current().enabled) {
            return W0.f_2.r(modifier, LineWidths.lineWidthSmall, BlurSettings.current().radius, elevationDensity);
        }
        return W0.f_2.f0(
            modifier,
            8,
            elevationDensity,
            false,
            b0.y_2.b(b0.y_2.b, 0.10f),
            b0.y_2.b(b0.y_2.b, 0.14f));
    }
}
