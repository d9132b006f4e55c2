/*
 * Is a BroadcastReceiver that, for each intent, rereads SystemState.readBroadcastValue() into
 * SystemState.broadcastValue; the intent's contents are never read.
 */
package app.ui.compose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class StateResetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        SystemState.broadcastValue.setValue(SystemState.readBroadcastValue());
    }
}
