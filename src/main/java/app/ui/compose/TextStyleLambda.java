/*
 * Is a two-argument content callback that draws the captured text with F.l2_2.b, choosing the
 * style by mode. Mode 0 uses title style, mode 1 gives no style, mode 2 uses label style, and
 * every other mode uses body style. Each branch first checks whether the call can be skipped, and
 * if it can, calls O() and returns without drawing.
 */
package app.ui.compose;

public final class TextStyleLambda implements V2.e_2 {
    public final int mode;
    /**
     * text is passed unchanged as the first argument in every mode.
     */
    public final String text;

    public TextStyleLambda(String text, int mode) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.mode) {
            case 0:
                I.m_2 composer = (I.m_2) o;
                // Skipping needs the low two bits of the second argument to be exactly 2, as with
                // 2 or 6, and A() to return true; a value such as 3 always draws.
                if ((((Number) o1).intValue() & 3) == 2) {
                    I.q_2 composerImpl = (I.q_2) composer;
                    if (composerImpl.A()) {
                        composerImpl.O();
                        return I2.H_2.a;
                    }
                }
                AppTypography typography = AppTheme.current().typography;
                // Each invocation reads AppTheme.current() again, so the style comes from whatever
                // theme is current at that moment.
                F.l2_2.b(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.titleStyle, composer, 0, 0, 65534);
                return I2.H_2.a;
            case 1:
                I.m_2 composer2 = (I.m_2) o;
                if ((((Number) o1).intValue() & 3) == 2) {
                    I.q_2 composerImpl2 = (I.q_2) composer2;
                    if (composerImpl2.A()) {
                        composerImpl2.O();
                        return I2.H_2.a;
                    }
                }
                // Mode 1 passes null where the other modes pass a typography style, and uses a
                // different last integer argument.
                F.l2_2.b(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                return I2.H_2.a;
            case 2:
                I.m_2 composer3 = (I.m_2) o;
                if ((((Number) o1).intValue() & 3) == 2) {
                    I.q_2 composerImpl3 = (I.q_2) composer3;
                    if (composerImpl3.A()) {
                        composerImpl3.O();
                        return I2.H_2.a;
                    }
                }
                AppTypography typography2 = AppTheme.current().typography;
                // The label style comes from the same typography object that gives the title style
                // in mode 0.
                F.l2_2.b(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography2.labelStyle, composer3, 0, 0, 65534);
                return I2.H_2.a;
            // Every mode other than 0, 1 and 2, including a negative one, uses body style.
            default:
                I.m_2 composer4 = (I.m_2) o;
                if ((((Number) o1).intValue() & 3) == 2) {
                    I.q_2 composerImpl4 = (I.q_2) composer4;
                    if (composerImpl4.A()) {
                        composerImpl4.O();
                        return I2.H_2.a;
                    }
                }
                AppTypography typography3 = AppTheme.current().typography;
                F.l2_2.b(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography3.bodyStyle, composer4, 0, 0, 65534);
                return I2.H_2.a;
        }
    }
}
