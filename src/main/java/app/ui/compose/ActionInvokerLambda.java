/*
 * Is a no-argument callback that, by mode, calls the target one-argument function with an empty
 * string, returns MainActivity.recreateActivity for the target activity, or returns a
 * SerialDescriptorImpl helper's result; every mode other than 0 and 1 takes the last path.
 */
package app.ui.compose;

import fun.harshit.keeltrends.MainActivity;

import kotlinx.serialization.descriptors.SerialDescriptorImpl;

public final class ActionInvokerLambda implements V2.a_2 {
    public final int mode;
    public final Object target;

    public ActionInvokerLambda(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((V2.c_2) this.target).invoke("");
                return I2.H_2.a;
            case 1:
                return MainActivity.recreateActivity((MainActivity) this.target);
            default:
                return SerialDescriptorImpl.a((SerialDescriptorImpl) this.target);
        }
    }
}
