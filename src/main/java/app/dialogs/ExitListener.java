package app.dialogs;

/**
 * Answer of a two-button prompt (ExitFragment2, ExitFragment): OK is the confirming button,
 * Cancel the other one (and the BACK key).
 */
public interface ExitListener {
    void onOk();

    void onCancel();
}
