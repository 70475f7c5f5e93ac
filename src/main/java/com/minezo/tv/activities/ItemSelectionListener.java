package com.minezo.tv.activities;

import android.content.Intent;

import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.models.CategoryModel;

import java.io.Serializable;

import app.listeners.OnChannelSelectListener;
import config.ApiConfig;
import listeners.LockResultListener;
import repository.ChannelRepository;

/**
 * A category of CategoryActivity's grid; kind picks the list: 3 movies, 4 series, 5 live, and 0
 * movies, 1 live, 2 series for the list narrowed by the search field. Focus keeps the grid position
 * for the D-pad; a click opens the category, after the PIN when it is locked or adult.
 */
public final class ItemSelectionListener implements OnChannelSelectListener {
    public final CategoryActivity activity;
    public final int kind;

    public ItemSelectionListener(CategoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object onSelect(Object item, Serializable pos, Serializable flag) {
        if (!(Boolean) flag) {
            activity.gridRow = (Integer) pos;
            return null;
        }
        CategoryModel category = (CategoryModel) item;
        boolean locked = CategoryActivity.isAdultName(activity, category.getName());
        if (kind == 1 || kind == 5) {
            locked = locked || ApiConfig.lockedCategoryIds.contains(category.getId()) || category.getId().equalsIgnoreCase(ChannelRepository.LOCK_ID);
        } else if (kind == 0 || kind == 3) {
            locked = locked || ApiConfig.adultCategoryIds.contains(category.getId());
        }
        if (locked) {
            CategoryActivity.showLockDialog(activity, category);
        } else {
            openCategory(activity, category);
        }
        return null;
    }

    /**
     * Opens the category's own screen for the current section (LTVApp.dataVersion): the movie or
     * series grid with its position, the group editor for "my groups", or the live screen on that
     * category. The screen's answer comes back to ActivityResultHandler.
     */
    public static void openCategory(CategoryActivity activity, CategoryModel category) {
        int index = CategoryActivity.indexOfCategory(activity, category);
        Intent intent;
        switch (LTVApp.dataVersion) {
            case 2:
                intent = new Intent(activity, MovieSecondActivity.class);
                intent.putExtra("category_pos", index);
                break;
            case 3:
                intent = new Intent(activity, SeriesSecondActivity.class);
                intent.putExtra("category_pos", index);
                break;
            default:
                if (category.getId().equals(com.minezo.tv.MainActivity.GROUP_ID)) {
                    // "my groups" opens the group editor, whose answer is "add_group"
                    intent = new Intent(activity, AddGroupActivity.class);
                    break;
                }
                activity.appPrefs.setCategoryPosition(index);
                activity.appPrefs.setChannelPosition(0);
                intent = new Intent(activity, AppHelper.isTvDevice(activity) ? LiveActivity.class : LiveChannelMobileActivity.class);
                // A locked category gets here only after this screen's PIN: the live screen opens it.
                intent.putExtra("unlocked", true);
                break;
        }
        activity.lockLauncher.launch(intent);
    }
}
