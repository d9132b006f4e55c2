/*
 * Is a no-argument click handler. When enabled is false, it first calls ButtonKt.refreshView on
 * the captured view, then in every case passes index, boxed as an Integer, to onClick. Both modes
 * behave the same.
 */
package app.ui.compose;

import android.view.View;

public final class ClickLambda implements V2.a_2 {
    public final int mode;
    public final boolean enabled;
    public final View view;
    public final V2.c_2 onClick;
    public final int index;

    public ClickLambda(boolean enabled, View view, V2.c_2 onClick, int index, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.view = view;
        this.onClick = onClick;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                if (!this.enabled) {
                    ButtonKt.refreshView(this.view);
                }
                Integer num = Integer.valueOf(this.index);
                // onClick's return value is discarded, and I2.H_2.a is returned.
                this.onClick.invoke(num);
                return I2.H_2.a;
            default:
                if (!this.enabled) {
                    ButtonKt.refreshView(this.view);
                }
                Integer num2 = Integer.valueOf(this.index);
                this.onClick.invoke(num2);
                return I2.H_2.a;
        }
    }
}
