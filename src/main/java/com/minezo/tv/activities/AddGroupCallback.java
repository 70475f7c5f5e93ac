package com.minezo.tv.activities;

/**
 * Group row callback: focus (false, false), click (true, false) or long press (false, true).
 */
public interface AddGroupCallback {
    void onItemSelected(String name, int position, boolean clicked, boolean longPressed);
}
