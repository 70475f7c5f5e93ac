package app.dialogs;

/**
 * Told the sort option chosen in LiveSortFragment (its index in the options list).
 */
public interface SortCallback {
    void onSort(int index);
}
