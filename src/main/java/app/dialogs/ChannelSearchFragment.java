/*
 * Builds the editor in onCreateView: the group's stored names become selectedNames, the lower list
 * starts with every channel and the upper list with a copy of the picked names. loadChannels
 * replaces channels and checkedStates together and hands both to the channel adapter, so the two
 * arrays keep the same length. The category and search buttons open child dialogs that get a
 * SearchHost back to this fragment. The back button and a cancel both write selectedNames under
 * groupKey and push them to the activity's content adapter.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.adapters.SelectableChannelAdapter;
import app.adapters.SelectionAdapter;

import com.minezo.tv.R;
import com.minezo.tv.activities.AddGroupActivity;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.LiveVerticalGridView;

import repository.ChannelRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel editor of one group (groupKey): the channels of a category with a check mark on the
 * picked ones, and the picked channels with their count out of 300. The category comes from
 * GroupFragment, and SearchChannelFragment picks channels by name across all categories. Leaving
 * stores the picked channels under the group. The caller sets activity and groupKey.
 */
public class ChannelSearchFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set by the caller before showing; save() writes into its contentAdapter.
     */
    public AddGroupActivity activity;
    /**
     * Must be set before onCreateView, which reads the stored names with it and shows it as the
     * title.
     */
    public String groupKey;
    public SessionHelper store;
    public WordModels words;
    /**
     * Picked channel names, compared by name, so two channels sharing a name are picked or
     * unpicked together.
     */
    public List<String> selectedNames;
    /**
     * Holds EPGChannel items, cast as such when the check marks are built; each loadChannels call
     * replaces it.
     */
    public List channels = new ArrayList();
    /**
     * Runs parallel to channels; true means the channel is not picked.
     */
    public boolean[] checkedStates = new boolean[0];
    public SelectionAdapter channelAdapter;
    public SelectableChannelAdapter selectedAdapter;
    public TextView titleText;
    public TextView countLabel;
    public TextView emptyHint;
    public Button categoryButton;
    public Button searchButton;
    public ImageButton backButton;
    public View selectedLayout;
    public View emptyView;
    public LiveVerticalGridView channelList;
    public LiveVerticalGridView selectedList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs here and
        // not in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_NoActionBar);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_search, container, false);
        store = new SessionHelper(getContext());
        words = AppHelper.getWordModels(getContext());
        selectedNames = store.getGroupChannels(groupKey);
        titleText = view.findViewById(R.id.txt_name);
        countLabel = view.findViewById(R.id.txt_count);
        emptyHint = view.findViewById(R.id.txt_description);
        categoryButton = view.findViewById(R.id.btn_category);
        searchButton = view.findViewById(R.id.btn_search);
        backButton = view.findViewById(R.id.btn_back);
        selectedLayout = view.findViewById(R.id.ly_selected);
        emptyView = view.findViewById(R.id.image_def);
        channelList = view.findViewById(R.id.channel_list);
        selectedList = view.findViewById(R.id.recycler_channels);
        titleText.setText(groupKey);
        searchButton.setText(words.getSearch());
        // With 12 names stored the label reads "12/300"; the 300 is fixed text.
        countLabel.setText(selectedNames.size() + "/300");
        categoryButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Starts on the empty list and array; the loadChannels call below fills them.
        channelAdapter = new SelectionAdapter(getContext(), channels, checkedStates, new SelectionHandler(this, 0));
        channelList.setAdapter(channelAdapter);
        // The adapter gets its own copy, a separate list object from selectedNames.
        selectedAdapter = new SelectableChannelAdapter(getContext(), new ArrayList<>(selectedNames), false, new SelectionHandler(this, 1));
        selectedList.setAdapter(selectedAdapter);
        updateSelected(selectedLayout, selectedNames);
        // The first view is the all-channels category, labelled from a string resource.
        loadChannels(new CategoryModel(ChannelRepository.ALL_ID, getString(R.string.dialogs_all_channels)));
        channelList.requestFocus();
        return view;
    }

    /**
     * Shows the channels of category, checked where picked. GroupFragment's choice lands here.
     */
    public final void loadChannels(CategoryModel category) {
        categoryButton.setText(category.getName());
        // The text argument is empty here, while the M3U flag and sort order come from the
        // session.
        channels = ChannelRepository.getInstance().getChannelsByCategory(category, "", store.isM3u(), store.getChannelSort());
        checkedStates = new boolean[channels.size()];
        for (int i = 0; i < channels.size(); i++) {
            // Channels A, B, C with B picked give [true, false, true].
            checkedStates[i] = !selectedNames.contains(((EPGChannel) channels.get(i)).getName());
        }
        channelAdapter.updateItems(channels, checkedStates);
    }

    /**
     * Shows the picked channels' panel, or the empty hint when none is picked.
     */
    public final void updateSelected(View panel, List names) {
        // With no picked names the panel is hidden, and the placeholder image and hint are shown
        // instead.
        boolean empty = names.isEmpty();
        panel.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyHint.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_category) {
            ArrayList groups = new ArrayList();
            List<String> groupNames = store.getGroupNames();
            // Categories already used as group names are left out: with Sports and News, and a
            // group named News, only Sports is offered.
            for (Object category : LTVApp.recentItems) {
                if (!groupNames.contains(((CategoryModel) category).getName())) {
                    groups.add(category);
                }
            }
            GroupFragment fragment = new GroupFragment();
            fragment.host = new SearchHost(this);
            fragment.groups = groups;
            fragment.show(getChildFragmentManager(), "fragment_group");
        } else if (id == R.id.btn_search) {
            SearchChannelFragment fragment = new SearchChannelFragment();
            fragment.host = new SearchHost(this);
            // The search dialog gets a copy, so its changes don't alter this list directly.
            fragment.selectedNames = new ArrayList<>(selectedNames);
            fragment.show(getChildFragmentManager(), "fragment_search_channel");
        } else if (id == R.id.btn_back) {
            // Saving comes first, while the store and activity are still reachable from this
            // fragment.
            save();
            dismiss();
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A cancel, such as BACK or a touch outside, also saves; dismiss() from the back button
        // does not reach onCancel, so that path saves only once.
        super.onCancel(dialog);
        save();
    }

    /**
     * Stores the picked channels under the group and shows them on the groups screen.
     */
    public final void save() {
        store.setGroupChannels(groupKey, selectedNames);
        // The groups screen shows the same list that was just stored.
        activity.contentAdapter.setItems(selectedNames);
    }
}
