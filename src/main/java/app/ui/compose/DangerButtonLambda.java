/*
 * Is a content callback that emits a ButtonKt.button with the captured text and click action,
 * using the Danger variant when danger is true and Primary otherwise.
 */
package app.ui.compose;

public final class DangerButtonLambda implements V2.e_2 {
    public final String text;
    public final V2.a_2 onClick;
    public final boolean danger;

    public DangerButtonLambda(String text, boolean danger, V2.a_2 onClick) {
        this.text = text;
        this.onClick = onClick;
        this.danger = danger;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        I.m_2 composer = (I.m_2) o;
        // When the low two bits of the second argument equal 2 and A() returns true, O() is called
        // and the method returns without emitting the button.
        if ((((Number) o1).intValue() & 3) == 2) {
            I.q_2 composerImpl = (I.q_2) composer;
            if (composerImpl.A()) {
                composerImpl.O();
                return I2.H_2.a;
            }
        }
        ButtonVariant variant = this.danger ? ButtonVariant.Danger : ButtonVariant.Primary;
        // Only text, onClick and variant are given; the remaining arguments are null, false or 0,
        // with 244 as the last flag value.
        ButtonKt.button(this.text, this.onClick, null, variant, null, false, null, null, composer, 0, 244);
        return I2.H_2.a;
    }
}
