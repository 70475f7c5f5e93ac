/*
 * Dialog showing one season's episodes in a horizontal list, with a close button and a see-all
 * label. The caller must set episodes, seasonNumber, initialPosition and episodeListener before
 * the view is created. onCreateView copies them into a new EpisodeAdapter and scrolls to
 * initialPosition. Touches on the close button and label go to TouchHandler types 0 and 1, and the
 * dialog's key events go to DelegatingListener type 2.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EpisodeAdapter;
import callbacks.CallbackListener;

import com.minezo.tv.R;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.models.WordModels;

import java.util.List;

public class EpisodesFragment extends DialogFragment {

    public TextView episodesLabel;
    public TextView seeAllLabel;
    public ImageButton closeButton;
    public RecyclerView episodesList;

    public int seasonNumber;
    public int initialPosition;
    public CallbackListener episodeListener;

    public EpisodeAdapter episodesAdapter;
    /**
     * This raw list is handed to the adapter as is, without copying.
     */
    public List episodes;

    /**
     * This default is replaced by the localized words in onCreateView.
     */
    public WordModels wordModels = new WordModels();

    public EpisodesFragment() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_episode, container, false);

        wordModels = AppHelper.getWordModels(getContext());

        episodesLabel = rootView.findViewById(R.id.str_episodes);
        seeAllLabel = rootView.findViewById(R.id.txt_see_all);
        closeButton = rootView.findViewById(R.id.btn_close);
        episodesList = rootView.findViewById(R.id.recycler_episodes);

        // These calls are not null-checked, so the layout must contain all four ids.
        episodesLabel.setText(wordModels.getStr_more_episodes());
        seeAllLabel.setText(wordModels.getSee_all());

        closeButton.setOnTouchListener(new TouchHandler(0, this));

        seeAllLabel.setOnTouchListener(new TouchHandler(1, this));

        Context context = getContext();
        List episodes = this.episodes;
        int season = seasonNumber;
        int initialPos = initialPosition;
        // SearchTextWatcher with type 1 becomes the adapter's dataSource.
        SearchTextWatcher callback = new SearchTextWatcher(this, 1);
        EpisodeAdapter adapter = new EpisodeAdapter(1);
        adapter.context = context;
        adapter.episodes = episodes;
        adapter.season = season;
        // focusedPosition starts at initialPosition, the position scrolled to below, so the
        // focused item and the list position agree.
        adapter.focusedPosition = initialPos;
        adapter.dataSource = callback;
        episodesAdapter = adapter;

        episodesList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        episodesList.setHasFixedSize(true);
        episodesList.setAdapter(episodesAdapter);
        episodesList.scrollToPosition(initialPosition);
        episodesList.requestFocus();

        // requireDialog throws IllegalStateException when the fragment is not shown as a dialog.
        requireDialog().setOnKeyListener(new DelegatingListener(this, 2));

        return rootView;
    }
}
