package callback;

/**
 * What AddGroupFragment's OK works on: the AddGroupActivity to update, and whether the dialog
 * renames the selected group (true) or adds a new one (false).
 */
public final class ActivityCallback {
    public final Object activity;
    public final boolean isEdit;

    public ActivityCallback(Object activity, boolean isEdit) {
        this.activity = activity;
        this.isEdit = isEdit;
    }
}
