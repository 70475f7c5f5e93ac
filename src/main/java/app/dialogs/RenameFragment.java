/*
 * Dialog titled with the localized change-my-group text, offering rename and delete entries for a
 * group. Choices go through InfoListAdapter to CatchUpCallback type 9, and the back button goes to
 * ViewClickListener type 14. The class relies on the implicit no-argument constructor, which the
 * fragment system needs to recreate it.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.InfoListAdapter;
import app.models.MenuOption;

import com.google.gson.Gson;
import com.minezo.tv.R;
import com.minezo.tv.activities.CatchUpCallback;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.models.WordModels;

import java.util.ArrayList;

public class RenameFragment extends DialogFragment {

    public RecyclerView recyclerView;
    public TextView titleText;
    public ImageButton backButton;
    public com.minezo.tv.activities.GroupActionHandler adapter;
    public ArrayList items;
    public WordModels wordModels;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rename, container);

        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.backButton = rootView.findViewById(R.id.image_back);
        this.titleText = rootView.findViewById(R.id.txt_name);

        Gson gson = new Gson();
        // getContext is non-null while onCreateView runs.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("PREF", Context.MODE_PRIVATE);

        // The localized words are loaded here, before the title and menu labels below use them.
        wordModels = AppHelper.getWordModels(getContext());

        this.titleText.setText(wordModels.getChange_my_group());

        items = new ArrayList<Object>();

        // The third argument differs between the entries: 0 for rename, 1 for delete.
        // PortalOptionsFragment passes 0 for all three of its entries.
        items.add(new MenuOption(wordModels.getRename(), 0, 0));
        items.add(new MenuOption(wordModels.getStr_delete(), 1, 1));

        this.recyclerView.setAdapter(new InfoListAdapter(this.items, new CatchUpCallback(9, this)));
        // requires an attached context
        requireContext();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // ViewClickListener type 14 handles the back button for this dialog.
        this.backButton.setOnClickListener(new ViewClickListener(14, this));

        return rootView;
    }
}
