package com.minezo.tv.activities;

/**
 * Carries out a portal option chosen in PortalOptionsFragment (MenuOption.action: 0 connect,
 * 1 edit, 2 delete).
 */
public interface PortalActionHandler {
    void onPortalAction(int action);
}
