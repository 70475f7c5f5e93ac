package com.minezo.tv.activities.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MultiTypeAdapter;
import app.init.AppInitializer;

import base.LiveChannelHost;

import com.minezo.tv.R;
import com.minezo.tv.activities.TextFilterWatcher;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;

import io.realm.RealmResults;
import listeners.OnEpgChannelListener;
import repository.ChannelRepository;

import java.util.List;

/**
 * The phone's live channel list, opened from the movie and series screens: the channels of the
 * saved category (or custom group, from position 5 on), filtered by the search text through
 * TextFilterWatcher mode 9. A tapped channel plays in LiveChannelMobileActivity, on its category.
 */
public class LiveMobileActivity extends LiveChannelHost implements OnEpgChannelListener {
    public SessionHelper preferences;
    public List<CategoryModel> categories;
    public int categoryIndex = 0;
    public RealmResults<EPGChannel> channels, allChannels;
    public MultiTypeAdapter channelAdapter;
    public RecyclerView channelList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_mobile);
        AppInitializer.init(this);
        preferences = new SessionHelper(this);
        categories = LTVApp.recentItems;
        // As in LiveChannelMobileActivity: a saved position past the end falls back to 1.
        categoryIndex = preferences.getCategoryPosition();
        if (categoryIndex > categories.size() - 1) {
            categoryIndex = 1;
        }
        List<String> groups = preferences.getGroupNames();
        if (categoryIndex > 4 && categoryIndex < groups.size() + 5) {
            channels = ChannelRepository.getInstance().getChannelsByGroup("", preferences.getGroupChannels(groups.get(categoryIndex - 5)));
        } else {
            channels = ChannelRepository.getInstance().getChannelsByCategory(categories.get(categoryIndex), "", preferences.isM3u(), preferences.getChannelSort());
        }
        allChannels = channels;
        channelAdapter = new MultiTypeAdapter(this, channels, RecyclerView.NO_POSITION, this);
        channelList = findViewById(R.id.recycler_channel);
        channelList.setLayoutManager(new LinearLayoutManager(this));
        channelList.setAdapter(channelAdapter);
        EditText searchField = findViewById(R.id.et_search);
        searchField.addTextChangedListener(new TextFilterWatcher(9, this));
    }

    @Override
    public final void onEpgChannelSelected(EPGChannel channel, int position, boolean clicked, boolean longPressed) {
        if (!clicked) {
            return;
        }
        preferences.setCategoryPosition(categoryIndex);
        // The row in the whole category, as the player screen lists it (the search narrows this list).
        preferences.setChannelPosition(allChannels.indexOf(channel));
        startActivity(new Intent(this, LiveChannelMobileActivity.class));
        finish();
    }
}
