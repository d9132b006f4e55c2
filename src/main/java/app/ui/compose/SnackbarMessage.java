/*
 * Immutable record of one snackbar as SnackbarHostState.showMessage creates it. serial is the
 * incremented nextId, so the first message gets 1, and durationMillis is 5000 when an action label
 * is present, 3000 otherwise.
 */
package app.ui.compose;

/** Data transfer object for snackbar message display. */
public final class SnackbarMessage {
    public final int serial;
    public final String message;
    public final SnackbarKind kind;
    public final String actionLabel;
    public final V2.a_2 onAction;
    public final long durationMillis;

    public SnackbarMessage(final int serial, final String message, final SnackbarKind kind, final String actionLabel, final V2.a_2 onAction, final long durationMillis) {
        this.serial = serial;
        this.message = message;
        this.kind = kind;
        this.actionLabel = actionLabel;
        this.onAction = onAction;
        this.durationMillis = durationMillis;
    }
}
