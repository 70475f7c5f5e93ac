package com.minezo.tv.activities;

/**
 * Carries out a group option chosen in RenameFragment (MenuOption.action: 0 rename, 1 delete).
 */
public interface GroupActionHandler {
    void onGroupAction(int action);
}
