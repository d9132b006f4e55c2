package app.ui.compose;

/**
 * Holds the snackbar message currently shown; each new message gets the next serial.
 */
public final class SnackbarHostState {
    /**
     * The counter is incremented before use, so the first message gets serial 1.
     */
    public int nextId = 0;

    public final I.t0 currentMessage = I.d_2.J(null, I.Z_2.l);

    public SnackbarHostState() {}

    /** Bits 4 and 8 of {@code flags} select the defaults for the action label and callback. */
    public static void showMessage(
        final SnackbarHostState host,
        final String message,
        final SnackbarKind kind,
        final String actionLabel,
        final fun.harshit.keeltrends.ui.WorkItemAction onAction,
        final int flags) {
        // Bit 4 clears the label and bit 8 clears the callback, whatever is passed in. For
        // example, flags 12 clears both.
        final String label = ((flags & 4) != 0) ? null : actionLabel;
        final fun.harshit.keeltrends.ui.WorkItemAction action = ((flags & 8) != 0) ? null : onAction;
        final long duration = label != null ? 5000L : 3000L;
        // The new message replaces the current one. The new serial differs from the last one even
        // when the text repeats.
        host.currentMessage.setValue(
            new SnackbarMessage(++host.nextId, message, kind, label, action, duration));
    }

}
