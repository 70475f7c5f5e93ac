/*
 * Lets the user search channels and mark them, then hands the chosen names back to a
 * ChannelSearchFragment reached through host. The list starts empty; typing in the search box goes
 * to a TextFilterWatcher tagged 11 and row events to a CatchUpCallback tagged 10, both holding
 * this fragment. onClick either marks or unmarks every channel in allChannels, or, on back or
 * confirm, copies selectedNames into the host's fragment, rebuilds its check states and dismisses.
 * In every checkedStates array here, false marks a selected channel and true an unselected one.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.SelectionAdapter;

import com.google.gson.Gson;
import com.minezo.tv.R;
import com.minezo.tv.activities.CatchUpCallback;
import com.minezo.tv.activities.TextFilterWatcher;
import com.minezo.tv.activities.ViewHolderListener;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.LiveVerticalGridView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class SearchChannelFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    public LinearLayout allButton;
    public int selectedPosition;
    public LinearLayout clearButton;
    public ChannelFilterTask backCallback;
    /**
     * Parallel to allChannels: entry i describes channel i, false meaning selected and true
     * unselected.
     */
    public boolean[] checkedStates;
    public LiveVerticalGridView channelList;
    public TextView clearLabel;
    public LinearLayout completeButton;
    public TextView categoryLabel;
    public TextView addLabel;
    public TextView completeLabel;
    public EditText searchInput;
    public SearchHost host;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean isM3u = false;
    public SelectionAdapter channelAdapter;
    public int spanCount = 2;
    public ArrayList unusedList;
    public WordModels words;
    public ImageButton backButton;
    public AbstractList allChannels = new ArrayList<>();
    /**
     * Names of the chosen channels; on back or confirm this same list object becomes the host
     * fragment's selectedNames.
     */
    public List selectedNames = new ArrayList<>();

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Back and confirm share one path, so leaving by back also keeps the current picks.
        if (id == R.id.btn_back || id == R.id.ly_complete) {
            // hand the selection back to the channel search screen and refresh it
            SearchHost searchHost = this.host;
            List<String> selectedList = this.selectedNames;
            ChannelSearchFragment fragment = searchHost.fragment;
            fragment.selectedNames = selectedList;
            // The count is shown against a fixed 300, e.g. 12 picks display "12/300"; this code
            // itself does not stop a 301st pick.
            fragment.countLabel.setText(fragment.selectedNames.size() + "/300");
            fragment.selectedAdapter.setItems(fragment.selectedNames);
            fragment.updateSelected(fragment.selectedLayout, fragment.selectedNames);
            // States are rebuilt from scratch over the host's channels: a name in selectedNames
            // gives false, any other true, e.g. three channels with only the second picked give
            // [true, false, true].
            fragment.checkedStates = new boolean[fragment.channels.size()];
            for (int i = 0; i < fragment.channels.size(); i++) {
                fragment.checkedStates[i] = !fragment.selectedNames.contains(((EPGChannel) fragment.channels.get(i)).getName());
            }
            fragment.channelAdapter.updateItems(fragment.channels, fragment.checkedStates);

            // Dismissed only after the host's views are refreshed, so the host already shows the
            // new selection when it regains focus.
            dismiss();
            return;
        }
        if (id == R.id.ly_all) {
            // Requires checkedStates to have at least allChannels.size() entries; an empty channel
            // list leaves everything unchanged.
            if (allChannels.size() > 0) {
                for (int i = 0; i < allChannels.size(); i++) {
                    checkedStates[i] = false;
                    // The contains check keeps selectedNames free of repeats when select-all runs
                    // twice or a channel was already picked on its own.
                    if (!selectedNames.contains(((EPGChannel) allChannels.get(i)).getName())) {
                        selectedNames.add(((EPGChannel) allChannels.get(i)).getName());
                    }
                }
                channelAdapter.updateItems(allChannels, checkedStates);
            }
        } else if (id == R.id.ly_clear) {
            if (allChannels.size() > 0) {
                for (int i = 0; i < allChannels.size(); i++) {
                    checkedStates[i] = true;
                    // List.remove(Object) drops one matching name and ignores names that were
                    // never picked.
                    selectedNames.remove(((EPGChannel) allChannels.get(i)).getName());
                }
                channelAdapter.updateItems(allChannels, checkedStates);
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_channel, container, false);
        this.words = AppHelper.getWordModels(getContext());
        Context context = getContext();
        new Gson();
        // Mode 0 is private storage; the read sits in a try so a failing read leaves m3u at false.
        SharedPreferences prefs = context.getSharedPreferences("PREF", 0);
        boolean m3u = false;
        try {
            m3u = prefs.getBoolean("is_m3u", false);
        } catch (Exception e) {
            // keep the default
        }
        this.isM3u = m3u;
        this.allButton = (LinearLayout) view.findViewById(R.id.ly_all);
        this.clearButton = (LinearLayout) view.findViewById(R.id.ly_clear);
        this.completeButton = (LinearLayout) view.findViewById(R.id.ly_complete);
        this.backButton = (ImageButton) view.findViewById(R.id.btn_back);
        this.allButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.completeButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.searchInput = (EditText) view.findViewById(R.id.et_search);
        this.channelList = (LiveVerticalGridView) view.findViewById(R.id.channel_list);
        this.addLabel = (TextView) view.findViewById(R.id.txt_add);
        this.categoryLabel = (TextView) view.findViewById(R.id.txt_category);
        this.clearLabel = (TextView) view.findViewById(R.id.str_clear);
        this.completeLabel = (TextView) view.findViewById(R.id.str_complete);
        this.addLabel.setText(this.words.getSearch());
        this.categoryLabel.setText(this.words.getSelect_all());
        this.clearLabel.setText(this.words.getClear_all());
        this.completeLabel.setText(this.words.getStr_confirm());
        // An empty state array pairs with the empty starting list; later updates must replace both
        // together to keep their lengths in step.
        this.checkedStates = new boolean[0];
        this.channelAdapter = new SelectionAdapter(context, new ArrayList(), this.checkedStates, new CatchUpCallback(10, this));
        this.channelList.setAdapter(this.channelAdapter);
        // TV devices get a single-column, focus-preserving grid starting at row 0; other devices
        // get a plain linear layout.
        if (AppHelper.isTvDevice(context)) {
            this.channelList.setSelectedPosition(0);
            this.channelList.setNumColumns(1);
            this.channelList.setPreserveFocusAfterLayout(true);
            final View[] selectedView = {null};
            this.channelList.setOnChildViewHolderSelectedListener(new ViewHolderListener(26, selectedView));
        } else {
            this.channelList.setLayoutManager(new LinearLayoutManager(context));
        }
        this.searchInput.addTextChangedListener(new TextFilterWatcher(11, this));
        this.searchInput.requestFocus();
        // Key code 9 routes this dialog's key presses through DelegatingListener.
        requireDialog().setOnKeyListener(new DelegatingListener(this, 9));
        return view;
    }
}
