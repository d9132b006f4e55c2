/*
 * Is a three-argument content callback that emits an optional leading element followed by a
 * caption. When icon is set, an icon image is drawn with a modifier built from Spacing.iconGap().
 * Otherwise, when title is set, the title is drawn in heading style with the same kind of
 * modifier. The caption is drawn afterwards in caption style, so the leading element always comes
 * first in emission order.
 */
package app.ui.compose;

public final class LabelledTextLambda implements V2.f_2 {
    public final g0.g_2 icon;
    public final String title;
    public final String caption;

    public LabelledTextLambda(g0.g_2 icon, String title, String caption) {
        this.icon = icon;
        this.title = title;
        this.caption = caption;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        r.o0 row = (r.o0) o;
        I.m_2 composer = (I.m_2) o1;
        I.q_2 composerImpl;
        // Because of short-circuit evaluation, composerImpl is assigned only when the third
        // argument masked with 17 equals 16; if A() is then true, the whole body is skipped after
        // O().
        if ((((Number) o2).intValue() & 17) == 16 && (composerImpl = (I.q_2) composer).A()) {
            composerImpl.O();
        } else {
            // icon takes precedence: when both icon and title are set, the title is not drawn.
            if (this.icon != null) {
                I.q_2 iconGroup = (I.q_2) composer;
                // Each U call here is matched by the p(false) after its branch, and each path
                // passes its own distinct integer to U.
                iconGroup.U(-1263159067);
                U.q_2 modifierHorizontal = androidx.compose.foundation.layout.a_2.k(U.q_2.Companion, 0.0f, 0.0f, Spacing.iconGap(), 0.0f, 11);
                ButtonKt.iconImage(this.icon, null, modifierHorizontal, 0L, IconSizes.small, iconGroup, 24624, 8);
                iconGroup.p(false);
            } else {
                I.q_2 titleGroup;
                if (this.title != null) {
                    titleGroup = (I.q_2) composer;
                    titleGroup.U(-503113346);
                    AppTypography typography = AppTheme.current().typography;
                    U.q_2 modifierHorizontal2 = androidx.compose.foundation.layout.a_2.k(U.q_2.Companion, 0.0f, 0.0f, Spacing.iconGap(), 0.0f, 11);
                    F.l2_2.b(this.title, modifierHorizontal2, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.headingStyle, titleGroup, 0, 0, 65532);
                } else {
                    titleGroup = (I.q_2) composer;
                    // Even when neither icon nor title is set, U and p(false) are still called, so
                    // every path keeps the same pairing.
                    titleGroup.U(-503036466);
                }
                titleGroup.p(false);
            }
            AppTypography captionTypography = AppTheme.current().typography;
            L0.w_2.Companion.getClass();
            // The caption is drawn on every call that is not skipped, whatever was shown before
            // it.
            F.l2_2.b(this.caption, null, 0L, 0L, null, null, null, 0L, null, new L0.w_2(3), 0L, 0, false, 0, 0, null, captionTypography.captionStyle, composer, 0, 0, 65022);
        }
        return I2.H_2.a;
    }
}
