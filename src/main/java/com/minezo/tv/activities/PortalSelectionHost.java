package com.minezo.tv.activities;

import com.minezo.tv.models.AppInfoModel;

/**
 * The host of PortalListAdapter. portal is null for the add-playlist row; clicked is true for a
 * click and false when the row gains focus.
 */
public interface PortalSelectionHost {
    void onChannelSelected(AppInfoModel.UrlModel portal, int position, boolean clicked);
}
