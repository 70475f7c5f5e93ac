/*
 * Presents a single-choice list of options under a header, with ok and cancel buttons labelled
 * from the loaded word set. The caller must fill context, title, items and selectedIndex before
 * the view is built. onCreateView hands items and the index to OptionsAdapter, whose selection
 * callback is a SearchTextWatcher tagged 2, and routes both buttons to ExternalPlayerClickListener
 * with codes 0 and 1.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.OptionsAdapter;

import com.minezo.tv.R;
import com.minezo.tv.activities.SettingController;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.models.WordModels;

import java.util.ArrayList;

public class ExternalPlayerFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Starts as an empty WordModels so the field is non-null until onCreateView replaces it with
     * loaded words.
     */
    public WordModels words = new WordModels();
    public int selectedIndex = 0;
    public RecyclerView groupList;
    public SettingController settings;
    public Button okButton;
    public Button cancelButton;
    public TextView headerText;
    /**
     * Set by the caller rather than taken from getContext; loadWords and the layout manager both
     * use it, so a null here breaks onCreateView.
     */
    public Context context;
    public String title;
    public ArrayList items;
    public OptionsAdapter groupAdapter;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_external_player, container, false);
        this.words = AppHelper.loadWords(this.context);
        this.okButton = (Button) view.findViewById(R.id.btn_ok);
        this.cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        this.headerText = (TextView) view.findViewById(R.id.txt_header);
        this.groupList = (RecyclerView) view.findViewById(R.id.recyclerGroups);
        this.okButton.setText(this.words.getOk());
        this.cancelButton.setText(this.words.getCancel());
        this.headerText.setText(this.title);
        // selectedIndex seeds the adapter's highlighted row, and the same value drives the scroll
        // below so the list opens on the current choice.
        this.groupAdapter = new OptionsAdapter(this.items, this.selectedIndex, new SearchTextWatcher(this, 2));
        this.groupList.setLayoutManager(new LinearLayoutManager(this.context));
        this.groupList.setAdapter(this.groupAdapter);
        // Animates toward the selected row; with selectedIndex 0 the list stays at the top.
        this.groupList.smoothScrollToPosition(this.selectedIndex);
        // Focus starts on the list, not a button, so directional keys move through the options
        // first.
        this.groupList.requestFocus();
        this.okButton.setOnClickListener(new ExternalPlayerClickListener(this, 0));
        this.cancelButton.setOnClickListener(new ExternalPlayerClickListener(this, 1));
        return view;
    }
}
