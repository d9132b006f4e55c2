/*
 * Is a ContentObserver that, on each change notification, reads SystemState.readObservedValue()
 * and passes the result to SystemState.observedValue.l.
 */
package app.ui.compose;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    @Override
    public final void onChange(boolean z) {
        SystemState.observedValue.l(SystemState.readObservedValue());
    }

    public SettingsObserver(Handler handler) {
        super(handler);
    }
}
