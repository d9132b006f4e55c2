/*
 * Applies a fixed change to a Boolean state holder each time it is invoked; the mode given at
 * construction picks whether that change negates the value, sets it true or sets it false.
 */
package app.ui.compose;

public final class BooleanStateAction implements V2.a_2 {
    public final int mode;
    public final I.i0_2 state;

    public BooleanStateAction(I.i0_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Any int is accepted: negative modes fall to default and store false. Every branch
        // returns the same I2.H_2.a.
        switch (this.mode) {
            case 0:
                I.i0_2 mutableBoolean = this.state;
                // Flips the stored Boolean. A null value throws on unboxing, and a non-Boolean
                // value throws on the cast.
                mutableBoolean.setValue(!(Boolean) mutableBoolean.getValue());
                return I2.H_2.a;
            case 1:
                // Modes 1 and 2 both set true; any mode above 2 sets false.
                this.state.setValue(Boolean.TRUE);
                return I2.H_2.a;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return I2.H_2.a;
            default:
                this.state.setValue(Boolean.FALSE);
                return I2.H_2.a;
        }
    }
}
