/*
 * Shows a title-less dialog that lists languages in a RecyclerView, with one row preselected and
 * OK/Cancel buttons. The caller must set context, languages and selectedIndex before the view is
 * created, because onCreateView hands them straight to the OptionsAdapter and the layout manager.
 * Row events go to a SearchTextWatcher with code 4, button clicks to LanguageClickListener with
 * codes 0 and 1, and dialog key events to a DelegatingListener with code 5.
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
import androidx.recyclerview.widget.RecyclerView.Adapter;
import com.minezo.tv.R;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.models.WordModels;

import java.util.List;

public class LanguageFragment extends androidx.fragment.app.DialogFragment {
    public WordModels words = new WordModels();
    public Context context;

    public Button okButton, cancelButton;

    public TextView headerText;

    public RecyclerView groupsView;

    /**
     * Assigned directly to the adapter's options field.
     */
    public List languages;

    public OptionsAdapter optionsAdapter;
    public Adapter groupAdapter;

    /**
     * Row the adapter marks as selected and the list scrolls to when the dialog opens.
     */
    public int selectedIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater view, ViewGroup container, Bundle savedInstanceState) {
        View root = view.inflate(com.minezo.tv.R.layout.fragment_language, container, false);

        words = AppHelper.getWordModels(context);


        okButton = root.findViewById(R.id.btn_ok);
        cancelButton = root.findViewById(R.id.btn_cancel);
        headerText = root.findViewById(R.id.txt_header);

        groupsView = root.findViewById(R.id.recyclerGroups);



        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        headerText.setText(words.getChange_language());

        optionsAdapter = new OptionsAdapter(0);
        optionsAdapter.options = languages;
        optionsAdapter.selectedIndex = selectedIndex;
        optionsAdapter.callback = new SearchTextWatcher(this, 4);
        groupsView.setLayoutManager(new LinearLayoutManager(context));
        // A fixed size lets the RecyclerView skip re-measuring itself when item content changes.
        groupsView.setHasFixedSize(true);
        groupsView.setAdapter(optionsAdapter);
        groupsView.scrollToPosition(selectedIndex);
        // Initial focus goes to the list, not to the buttons.
        groupsView.requestFocus();

        okButton.setOnClickListener(new LanguageClickListener(this, 0));
        cancelButton.setOnClickListener(new LanguageClickListener(this, 1));
        // requireDialog succeeds here because a DialogFragment creates its dialog before
        // onCreateView runs.
        requireDialog().setOnKeyListener(new DelegatingListener(this, 5));


        return root;
    }
}
