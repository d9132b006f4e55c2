/*
 * Composable body that shows the current SnackbarMessage, if there is one, through
 * Components.Snackbar. Its dismiss callback is a kind 0 CallbackAction, which runs the message's
 * action and then sets the host's current message to null.
 */
package app.ui.compose;

public final class SystemBarsContent implements V2.f_2 {
    public final SnackbarHostState stateHolder;
    public final I.i0_2 visibilityState;

    public SystemBarsContent(SnackbarHostState snackbarHostState, I.i0_2 messageState) {
        this.stateHolder = snackbarHostState;
        this.visibilityState = messageState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        l.v_2 arg0 = (l.v_2) obj;
        I.m_2 arg1 = (I.m_2) obj2;
        ((Number) obj3).intValue();
        SnackbarMessage snackbarMessage = (SnackbarMessage) this.visibilityState.getValue();
        // A null message draws nothing and opens no group.
        if (snackbarMessage != null) {
            I.q_2 composer = (I.q_2) arg1;
            composer.U(1185438590);
            // The callback is rebuilt only when the message or host differs from last time; |
            // makes both checks run.
            boolean inputsChanged = composer.f(snackbarMessage) | composer.h(this.stateHolder);
            Object dismissSlot = composer.J();
            I.m_2.Companion.getClass();
            if (inputsChanged || dismissSlot == I.l_2.b) {
                dismissSlot = new CallbackAction(snackbarMessage, 0, this.stateHolder);
                composer.e0(dismissSlot);
            }
            V2.a_2 onDismiss = (V2.a_2) dismissSlot;
            composer.p(false);
            // The second argument is passed as null and the trailing 2 as given.
            Components.Snackbar(snackbarMessage.message, null, snackbarMessage.kind, snackbarMessage.actionLabel, onDismiss, composer, 0, 2);
        }
        return I2.H_2.a;
    }
}
