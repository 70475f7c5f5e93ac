package app.dialogs;

/**
 * Told when the PIN typed in LockDialogFragment matches.
 */
public interface LockListener {
    void onUnlocked();
}
