/*
 * Shows a title-less dialog that searches channels and lists the matches in a grid. newInstance
 * sets the host, category, category index and include-all flag. onCreateView builds the session
 * and word helpers, sets up the grid for TV or touch, and runs an empty query. Each text change
 * goes through a TextFilterWatcher back into applyQuery, which reads channels from
 * ChannelRepository and replaces the grid's adapter. Row picks go to a ChannelSelectListener with
 * code 3, and key events to a DelegatingListener with code 6.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.MultiTypeAdapter;
import repository.ChannelRepository;
import base.LiveChannelHost;
import com.minezo.tv.R;
import com.minezo.tv.activities.ChannelSelectListener;
import com.minezo.tv.activities.TextFilterWatcher;
import com.minezo.tv.activities.ViewHolderListener;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.LiveVerticalGridView;

public class SearchFragment extends androidx.fragment.app.DialogFragment {
    public WordModels words = new WordModels();
    public CategoryModel category;
    public boolean includeAll;
    public int categoryIndex = 0;
    public int focusedIndex = -1;
    public OnChannelSelectedListener listener;
    public EditText searchInput;
    public LiveVerticalGridView channelGrid;
    public io.realm.RealmResults channelResults;
    public LiveChannelHost context;
    public SessionHelper sessionHelper;

    public static SearchFragment newInstance(LiveChannelHost context, CategoryModel category, int categoryIndex
            , boolean includeAll) {
        SearchFragment frag = new SearchFragment();
        frag.context = context;
        frag.category = category;
        frag.includeAll = includeAll;
        frag.categoryIndex = categoryIndex;
        return frag;
    }

    /**
     * Picks the data source from categoryIndex. Indices 0 to 4, and any past the custom groups,
     * search the category. Indices from 5 up to 4 plus the group count look up the query within
     * that custom group's channel list.
     */
    public final void applyQuery(String query) {
        // Indices from 5 on refer to the session's custom groups
        if (categoryIndex > 4 && categoryIndex < (5 + sessionHelper.getCustomGroups().size())) {
            // Index 5 maps to group name 0. With 2 custom groups, index 6 reads
            // getGroupNames().get(1), and index 7 falls through to the category search.
            if (sessionHelper.getCustomGroups().size() > 0)
                channelResults = ChannelRepository.getInstance()
                        .getChannelsByGroup(query, sessionHelper.getGroupChannels(sessionHelper.getGroupNames().get(categoryIndex - 5)));
        } else channelResults =
                ChannelRepository.getInstance().searchChannels(category, query, includeAll, 0);
        // A new adapter is built with the fresh results on every query.
        channelGrid.setAdapter(new MultiTypeAdapter(context, channelResults, -1,
                new ChannelSelectListener(3, this))
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater view, ViewGroup container, Bundle savedInstanceState) {
        View root = view.inflate(R.layout.fragment_search, container, false);
        // Re-created by the system, the dialog has no host or category: it closes.
        if (context == null) {
            dismiss();
            return root;
        }

        sessionHelper = new SessionHelper(context);
        words = AppHelper.getWordModels(context);

        searchInput = root.findViewById(R.id.et_search);
        channelGrid = root.findViewById(R.id.recycler_channels);

        // Touch devices get a plain vertical list. TV gets a one-column grid with looping off that
        // keeps focus across relayouts.
        if (!AppHelper.isTv(context)) {
            channelGrid.setLayoutManager(new LinearLayoutManager(context));
        } else {
            channelGrid.setNumColumns(1);
            channelGrid.setLoop(false);
            channelGrid.setPreserveFocusAfterLayout(true);
            // The one-element array gives the listener a mutable view slot, which starts out
            // empty.
            View[] views = {null};
            channelGrid.setOnChildViewHolderSelectedListener(new ViewHolderListener(25, views));
        }
        searchInput.addTextChangedListener(new TextFilterWatcher(10, this));

        // Fills the grid for an empty query before any text is typed.
        applyQuery("");

        // On TV the text field can't take focus, so the grid keeps the initial focus.
        if (AppHelper.isTv(context))
            searchInput.setFocusable(false);
        channelGrid.requestFocus();
        requireDialog().setOnKeyListener(new DelegatingListener(this, 6));
        return root;
    }
}
