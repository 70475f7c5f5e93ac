/*
 * Lists the user's groups in a single-column list with a back button and a localized header. The
 * caller sets groups and selectedIndex before the view is built. onCreateView wraps the groups in
 * an InfoListAdapter whose extra is a CatchUpCallback tagged 8 for item events, then configures
 * the list one way on TV devices (a focus-driven grid with a selection listener) and another way
 * elsewhere (a plain LinearLayoutManager), attaching the adapter last.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.InfoListAdapter;

import com.minezo.tv.R;
import com.minezo.tv.activities.CatchUpCallback;
import com.minezo.tv.activities.ViewHolderListener;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.LiveVerticalGridView;

import java.util.ArrayList;

public class GroupFragment extends androidx.fragment.app.DialogFragment {
    public InfoListAdapter categoryAdapter;
    public int selectedIndex = 0;
    public ImageButton backButton;
    public TextView addLabel;
    public LiveVerticalGridView categoryList;


    public SearchHost host;
    public ArrayList groups;
    public WordModels words;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container);
        this.words = AppHelper.getWordModels(getContext());
        this.backButton = (ImageButton) view.findViewById(R.id.btn_back);
        this.addLabel = (TextView) view.findViewById(R.id.txt_add);
        // Back-button behavior lives in ViewClickListener, chosen by code 10 with this fragment as
        // target.
        this.backButton.setOnClickListener(new ViewClickListener(10, this));
        this.categoryList = (LiveVerticalGridView) view.findViewById(R.id.category_list);
        this.addLabel.setText(this.words.getStr_my_group());
        ArrayList groups = this.groups;
        CatchUpCallback catchUpCallback = new CatchUpCallback(8, this);
        InfoListAdapter adapter = new InfoListAdapter();
        // The adapter receives the same list object this fragment holds, so groups must be
        // assigned before onCreateView or the adapter gets null.
        adapter.items = groups;
        adapter.extra = catchUpCallback;
        this.categoryAdapter = adapter;
        if (AppHelper.isTvDevice(getContext())) {
            // On TV the saved index is applied before the adapter is attached, so focus lands on
            // the current group once rows exist.
            this.categoryList.setSelectedPosition(this.selectedIndex);
            this.categoryList.setNumColumns(1);
            this.categoryList.setLoop(false);
            this.categoryList.setPreserveFocusAfterLayout(true);
            // A one-element array is a mutable slot the listener can write the last selected child
            // view into.
            final View[] selectedView = {null};
            this.categoryList.setOnChildViewHolderSelectedListener(new ViewHolderListener(24, selectedView));
        } else {
            LiveVerticalGridView listView = this.categoryList;
            // On touch devices selectedIndex, looping and column count are not applied; an
            // ordinary vertical linear layout is used.
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // Attached after either branch so the layout settings are in place before rows are bound.
        this.categoryList.setAdapter(this.categoryAdapter);
        return view;
    }
}
