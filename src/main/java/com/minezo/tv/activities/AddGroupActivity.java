package com.minezo.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.MultiTypeAdapter;
import app.adapters.SelectableChannelAdapter;
import app.dialogs.AddGroupFragment;
import app.dialogs.ChannelSearchFragment;
import app.dialogs.RenameFragment;
import app.init.AppInitializer;
import app.listeners.OnChannelSelectListener;
import callback.ActivityCallback;

import com.minezo.tv.R;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.LiveVerticalGridView;

import repository.ChannelRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's channel groups. The list starts with the fixed rows "add group" (0) and Favorite
 * (1); the groups follow. A row's channels show beside the list. Clicking "add group" asks for a
 * name, clicking a group opens its channel editor, a long press on a group offers rename and
 * delete. Leaving hands the live categories, with the groups in them, back to the live screens.
 */
public class AddGroupActivity extends AppCompatActivity implements AddGroupCallback, GroupActionHandler, OnChannelSelectListener {
    public SessionHelper sessionHelper;
    public WordModels wordModels;
    public List<String> groupNames;
    public List<CategoryModel> categories;
    public int selectedPosition = 0;
    public AddGroupFragment addGroupDialog;
    public RenameFragment renameDialog;
    public TextView titleText;
    public TextView groupTitle;
    public View groupLayout;
    public LiveVerticalGridView groupGrid;
    public LiveVerticalGridView contentGrid;
    public MultiTypeAdapter groupAdapter;
    public SelectableChannelAdapter contentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        AppInitializer.init(this);
        sessionHelper = new SessionHelper(this);
        wordModels = AppHelper.getWordModels(this);
        categories = sessionHelper.getCategories();
        groupNames = sessionHelper.getGroupNames();
        groupNames.add(0, wordModels.getAdd_group());
        groupNames.add(1, wordModels.getFavorite());
        titleText = findViewById(R.id.txt_header);
        groupTitle = findViewById(R.id.txt_group);
        groupLayout = findViewById(R.id.ly_group_channels);
        groupGrid = findViewById(R.id.category_list);
        contentGrid = findViewById(R.id.channel_list);
        titleText.setText(wordModels.getStr_my_group());
        groupAdapter = new MultiTypeAdapter(0);
        groupAdapter.context = this;
        groupAdapter.data = groupNames;
        groupAdapter.host = this;
        groupGrid.setAdapter(groupAdapter);
        contentAdapter = new SelectableChannelAdapter(this, new ArrayList<>(), true, this);
        contentGrid.setAdapter(contentAdapter);
        if (groupNames.size() <= 2) {
            groupLayout.setVisibility(View.GONE);
        }
        groupGrid.requestFocus();
    }

    @Override
    public void onItemSelected(String name, int position, boolean clicked, boolean longPressed) {
        if (longPressed) {
            if (position > 1) {
                selectedPosition = position;
                renameDialog = new RenameFragment();
                renameDialog.adapter = this;
                renameDialog.show(getSupportFragmentManager(), "fragment_rename");
            }
            return;
        }
        selectedPosition = position;
        showChannels(position);
        if (!clicked) {
            return;
        }
        if (position == 0) {
            showAddGroupDialog(false);
        } else if (position > 1) {
            ChannelSearchFragment editor = new ChannelSearchFragment();
            editor.activity = this;
            editor.groupKey = name;
            editor.show(getSupportFragmentManager(), "fragment_channel_search");
        }
    }

    /**
     * Rename (0) or delete (1) the group at selectedPosition.
     */
    @Override
    public void onGroupAction(int action) {
        renameDialog.dismiss();
        if (action == 0) {
            showAddGroupDialog(true);
            return;
        }
        String name = groupNames.get(selectedPosition);
        sessionHelper.preferences.edit().remove(name + sessionHelper.getKeySuffix()).apply();
        categories = sessionHelper.getCategories();
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getName().equalsIgnoreCase(name)) {
                categories.remove(i);
                break;
            }
        }
        sessionHelper.setCategories(categories);
        groupNames.remove(selectedPosition);
        sessionHelper.setGroupNames(groupNames.subList(2, groupNames.size()));
        selectedPosition = groupNames.size() - 1;
        groupAdapter.data = groupNames;
        groupAdapter.selectedPosition = selectedPosition;
        groupAdapter.notifyDataSetChanged();
        groupGrid.setSelectedPosition(selectedPosition);
        showChannels(selectedPosition);
        if (groupNames.size() <= 2) {
            groupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Channel rows beside the list are only shown; picking them is the editor's job.
     */
    @Override
    public Object onSelect(Object item, Serializable position, Serializable flag) {
        return null;
    }

    public final void showAddGroupDialog(boolean isEdit) {
        addGroupDialog = new AddGroupFragment();
        addGroupDialog.activityRef = new ActivityCallback(this, isEdit);
        addGroupDialog.isEditing = isEdit;
        addGroupDialog.groupName = groupNames.get(selectedPosition);
        addGroupDialog.show(getSupportFragmentManager(), "fragment_add_group");
    }

    /**
     * Shows the channels of the row at position: none for "add group", the favourite channels for
     * Favorite, and the picked channels for a group.
     */
    public final void showChannels(int position) {
        List<String> names = new ArrayList<>();
        if (position == 1) {
            for (EPGChannel channel : ChannelRepository.getInstance().getChannelsByCategory(
                    new CategoryModel(ChannelRepository.FAVORITE_ID, ""), "", sessionHelper.isM3u(), ChannelRepository.SORT_DEFAULT)) {
                names.add(channel.getName());
            }
        } else if (position > 1) {
            names = sessionHelper.getGroupChannels(groupNames.get(position));
        }
        groupTitle.setText(groupNames.get(position));
        contentAdapter.setItems(names);
    }

    @Override
    public void onBackPressed() {
        List<CategoryModel> stored = sessionHelper.getCategories();
        if (!stored.isEmpty()) {
            LTVApp.recentItems = new ArrayList<>(stored);
        }
        Intent intent = new Intent();
        intent.putExtra("is_changed", "add_group");
        setResult(RESULT_OK, intent);
        finish();
    }
}
