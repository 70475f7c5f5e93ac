/*
 * Shows a title-less dialog with a caption, a list of sort options with one preselected, and OK
 * and Cancel buttons. newInstance stores the context, options, index, title and SortCallback in
 * plain fields, and onCreateView reads them to build an OptionsAdapter whose row events go to a
 * SearchTextWatcher with code 5. The buttons use SortClickListener with codes 0 and 1. These
 * values exist only in fields, not in fragment arguments, so only the instance that newInstance
 * built carries them.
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
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.models.WordModels;

import java.util.ArrayList;

public class LiveSortFragment extends androidx.fragment.app.DialogFragment {
    public WordModels words = new WordModels();
    public Context context;
    public Button okButton, cancelButton;
    public RecyclerView optionsList;
    public ArrayList options;
    public int selectedIndex = 0;
    public TextView headerText;
    public String title = "";
    public OptionsAdapter adapter;
    public SortCallback callback;

    /**
     * Use this factory rather than the constructor, because the view reads every input from the
     * fields it sets.
     */
    public static LiveSortFragment newInstance(Context context, ArrayList options, int selectedIndex
            , String title, SortCallback callback) {
        LiveSortFragment fragment = new LiveSortFragment();
        fragment.context = context;
        fragment.options = options;
        fragment.selectedIndex = selectedIndex;
        fragment.callback = callback;
        fragment.title = title;
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater view, ViewGroup container, Bundle savedInstanceState) {
        View root = view.inflate(R.layout.fragment_live_sort, container, false);

        words = AppHelper.getWordModels(context);

        okButton = root.findViewById(R.id.btn_ok);
        cancelButton = root.findViewById(R.id.btn_cancel);
        headerText = root.findViewById(R.id.txt_header);

        optionsList = root.findViewById(R.id.recyclerGroups);

        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        // The header shows the caller's title rather than a localized word. The field defaults to
        // an empty string.
        headerText.setText(title);


        adapter = new OptionsAdapter(options, selectedIndex, new SearchTextWatcher(this, 5));
        optionsList.setLayoutManager(new LinearLayoutManager(context));
        optionsList.setAdapter(adapter);
        // Animates the scroll to the preselected row, where LanguageFragment jumps instantly with
        // scrollToPosition.
        optionsList.smoothScrollToPosition(selectedIndex);
        optionsList.requestFocus();

        okButton.setOnClickListener(new SortClickListener(this, 0));
        cancelButton.setOnClickListener(new SortClickListener(this, 1));

        return root;
    }


}
