/*
 * Runs an action after an optional haptic pulse on a view, with kind choosing how the pulse is
 * gated and which feedback constant is sent. Kinds 0 and 4 send 6 and kinds 2 and 5 send 0, both
 * only when DesignKit.hapticsEnabled() is true; kind 1 leaves the decision to
 * DesignKit.performHaptic; kind 3 and every other value read AppPreferences and send 4. In every
 * branch the feedback comes before action.invoke(), and the result is I2.H_2.a.
 */
package app.ui.compose;

import android.view.View;

public final class HapticClickAction implements V2.a_2 {
    public final View view;
    public final V2.a_2 action;
    public final int kind;

    public HapticClickAction(View view, V2.a_2 action, int kind) {
        this.kind = kind;
        this.view = view;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (DesignKit.hapticsEnabled()) {
                    this.view.performHapticFeedback(6);
                }
                this.action.invoke();
                return I2.H_2.a;
            case 1:
                DesignKit.performHaptic(this.view);
                this.action.invoke();
                return I2.H_2.a;
            case 2:
                if (DesignKit.hapticsEnabled()) {
                    this.view.performHapticFeedback(0);
                }
                this.action.invoke();
                return I2.H_2.a;
            case 3:
                Object hapticsSetting;
                try {
                    // Any Throwable from the read becomes an X2.a_2.n value; whatever is not an
                    // I2.n_2 afterwards must be a Boolean, or the cast below throws
                    // ClassCastException.
                    hapticsSetting = AppPreferences.current().haptics.enabled;
                } catch (Throwable error) {
                    hapticsSetting = X2.a_2.n(error);
                }
                // Haptics stay on when the setting cannot be read.
                if (hapticsSetting instanceof I2.n_2) {
                    hapticsSetting = true;
                }
                if (((Boolean) hapticsSetting).booleanValue()) {
                    this.view.performHapticFeedback(4);
                }
                this.action.invoke();
                return I2.H_2.a;
            case 4:
                if (DesignKit.hapticsEnabled()) {
                    this.view.performHapticFeedback(6);
                }
                this.action.invoke();
                return I2.H_2.a;
            case 5:
                if (DesignKit.hapticsEnabled()) {
                    this.view.performHapticFeedback(0);
                }
                this.action.invoke();
                return I2.H_2.a;
            // Any kind outside 0 to 5, negative ones included, takes this copy of the kind 3 path.
            default:
                Object storedSetting;
                try {
                    storedSetting = AppPreferences.current().haptics.enabled;
                } catch (Throwable error) {
                    storedSetting = X2.a_2.n(error);
                }
                if (storedSetting instanceof I2.n_2) {
                    storedSetting = true;
                }
                if (((Boolean) storedSetting).booleanValue()) {
                    this.view.performHapticFeedback(4);
                }
                this.action.invoke();
                return I2.H_2.a;
        }
    }
}
