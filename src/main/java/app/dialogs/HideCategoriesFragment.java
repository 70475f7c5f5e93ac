/*
 * A dialog lists the names of saved movie or series resume entries, chosen by mode, and lets the
 * user tick the ones to clear. On OK it rewrites the stored resume list and pushes the changes
 * through the channel repository. onCreateView loads the entries from the session store and fills
 * names and a parallel selected array. It starts selectedNames holding every name, and the row
 * callback (SearchTextWatcher kind 0) and the select-all button then take names out of it or put
 * them back. onClick treats selectedNames as the set of entries to keep, so mode and
 * settingActivity must be set before the view is created.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MediaListAdapter;
import callbacks.SyncCallback;
import repository.ChannelRepository;
import memory.ByteAllocator;

import com.minezo.tv.R;
import com.minezo.tv.activities.SettingActivity;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.ResumeModel;
import com.minezo.tv.models.ResumeSeriesModel;
import com.minezo.tv.models.WordModels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HideCategoriesFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    public Button cancelButton, okButton, selectAllButton;
    public SettingActivity settingActivity;
    public TextView headerText;
    public MediaListAdapter adapter;
    public RecyclerView groupsList;
    /**
     * Picks the content: 0 sets only the channel header, 1 loads movie resume entries, 2 loads
     * series resume entries, and any other value sets no header and loads no list.
     */
    public int mode;

    /**
     * Entries as loaded in onCreateView; onClick matches kept names against this list and also
     * clears every entry in it through the repository.
     */
    public List movies = new ArrayList();
    public List series = new ArrayList();
    public SessionHelper resumeStore;
    /**
     * Row labels, index-aligned with movies or series; the row callback looks a name up here by
     * adapter position.
     */
    public String[] names;
    /**
     * Handed to the adapter as check states; a new boolean array is all false, so every row starts
     * unchecked.
     */
    public boolean[] selected;
    /**
     * Names still to be kept. A checked row removes its name, and removal drops every copy, so
     * duplicate names leave together.
     */
    public ArrayList selectedNames = new ArrayList<>();
    public WordModels words = new WordModels();

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_all) {
            // If any name is still kept, every row gets checked and nothing is kept. Otherwise all
            // rows are unchecked and the names are added back.
            if (selectedNames.size() > 0) {
                adapter.setAllChecked(true);
                selectedNames = new ArrayList();
            } else {
                adapter.setAllChecked(false);
                selectedNames.addAll(Arrays.asList(names));
            }
        } else if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            dismiss();
            // For each kept name, in the order of selectedNames, the first movie whose name
            // matches ignoring case is kept. With movies A, B and C and B checked, the store gets
            // [A, C]; two movies sharing a name keep only the first.
            int currentMode = mode;
            if (currentMode == 1) {
                SessionHelper session = resumeStore;
                ArrayList arrayList = new ArrayList();
                Iterator it = selectedNames.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    Iterator it2 = movies.iterator();
                    while (it2.hasNext()) {
                        ResumeModel model = (ResumeModel) it2.next();
                        if (str.equalsIgnoreCase(model.getName())) {
                            arrayList.add(model);
                            break;
                        }
                    }
                }
                session.setResumeMovies(arrayList);
                // Every loaded movie is first sent as not resumed with zero position and progress,
                // and then the entries now in the store are sent again as resumed with their saved
                // position and progress. In the example, A, B and C are cleared and then A and C
                // are sent again.
                for (ResumeModel model : (List<ResumeModel>) movies) {
                    ChannelRepository.getInstance().updateMovieResume(model.getName(), model.getTmdb_id(), false, 0L, 0, new SyncCallback(22));
                }
                // The kept list is read back from the store; when it is empty, the second pass is
                // skipped.
                List resumeMovies = resumeStore.getResumeMovies();
                if (resumeMovies.size() > 0) {
                    for (ResumeModel model : (List<ResumeModel>) resumeMovies) {
                        ChannelRepository.getInstance().updateMovieResume(model.getName(), model.getTmdb_id(), true, model.getLast_position(), model.getPro(), new SyncCallback(23));
                    }
                }
            } else if (currentMode == 2) {
                SessionHelper session = resumeStore;
                ArrayList arrayList = new ArrayList();
                Iterator it = selectedNames.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    Iterator it2 = series.iterator();
                    while (it2.hasNext()) {
                        ResumeSeriesModel model = (ResumeSeriesModel) it2.next();
                        if (str.equalsIgnoreCase(model.getName())) {
                            arrayList.add(model);
                            break;
                        }
                    }
                }
                session.setResumeSeries(arrayList);
                Iterator it3 = series.iterator();
                while (it3.hasNext()) {
                    ChannelRepository.getInstance().updateSeriesResume(((ResumeSeriesModel) it3.next()).getName(), false, 0, 0, new ByteAllocator(23));
                }
                for (ResumeSeriesModel model : (List<ResumeSeriesModel>) resumeStore.getResumeSeries()) {
                    ChannelRepository.getInstance().updateSeriesResume(model.getName(), true, model.getSeason_pos(), model.getEpisode_pos(), new ByteAllocator(24));
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Drops the dialog's title bar; theme 0 lets the style choose the theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        int i = 0;
        View inflate = layoutInflater.inflate(R.layout.fragment_hide_categories, viewGroup, false);
        this.headerText = (TextView) inflate.findViewById(R.id.txt_header);
        this.groupsList = (RecyclerView) inflate.findViewById(R.id.recyclerGroups);
        this.okButton = (Button) inflate.findViewById(R.id.btn_ok);
        this.cancelButton = (Button) inflate.findViewById(R.id.btn_cancel);
        Button button = (Button) inflate.findViewById(R.id.btn_all);
        this.selectAllButton = button;
        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        button.setOnClickListener(this);
        this.resumeStore = new SessionHelper(this.settingActivity);
        this.words = AppHelper.getWordModels(this.settingActivity);
        int headerMode = this.mode;
        if (headerMode == 0) {
            this.headerText.setText(this.words.getClear_channel_header());
        } else if (headerMode == 1) {
            this.headerText.setText(this.words.getClear_movie_header());
        } else if (headerMode == 2) {
            this.headerText.setText(this.words.getClear_series_header());
        }
        this.okButton.setText(this.words.getOk());
        this.selectAllButton.setText(this.words.getSelect_all());
        this.cancelButton.setText(this.words.getCancel());
        int listMode = this.mode;
        if (listMode == 1) {
            // selectedNames is reset and movies is replaced with the stored list, so each new view
            // starts from the store with every name kept and no row checked.
            this.movies = new ArrayList();
            this.selectedNames = new ArrayList();
            this.movies = this.resumeStore.getResumeMovies();
            this.names = new String[this.movies.size()];
            this.selected = new boolean[this.movies.size()];
            while (i < this.movies.size()) {
                this.selectedNames.add(((ResumeModel) this.movies.get(i)).getName());
                this.names[i] = ((ResumeModel) this.movies.get(i)).getName();
                i++;
            }
        } else if (listMode == 2) {
            this.series = new ArrayList();
            this.selectedNames = new ArrayList();
            this.series = this.resumeStore.getResumeSeries();
            this.names = new String[this.series.size()];
            this.selected = new boolean[this.series.size()];
            while (i < this.series.size()) {
                this.selectedNames.add(((ResumeSeriesModel) this.series.get(i)).getName());
                this.names[i] = ((ResumeSeriesModel) this.series.get(i)).getName();
                i++;
            }
        }
        // Row toggles go to SearchTextWatcher kind 0, which updates selectedNames on this
        // fragment.
        MediaListAdapter mediaListAdapter = new MediaListAdapter(this.names, this.selected, new SearchTextWatcher(this, 0));
        this.adapter = mediaListAdapter;
        this.groupsList.setLayoutManager(new LinearLayoutManager(this.settingActivity));
        this.groupsList.setHasFixedSize(true);
        this.groupsList.setAdapter(mediaListAdapter);
        return inflate;
    }
}
