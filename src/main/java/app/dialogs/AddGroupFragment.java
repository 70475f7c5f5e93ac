/*
 * Shows a dialog that asks for a group name and passes its buttons to AddGroupClickListener, with
 * index 0 for OK and 1 for back. Labels come from the localized word models. When isEditing is
 * set, the input starts with groupName. The saved group names are loaded into groupNames so the
 * listener can reject duplicates. Callers must set groupName, isEditing and activityRef before the
 * view is created, since the fragment or its listener reads them.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import callback.ActivityCallback;
import com.minezo.tv.R;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.WordModels;

import java.util.ArrayList;
import java.util.List;

public class AddGroupFragment extends DialogFragment {


    public Button okButton;
    public TextView titleView;
    public TextView namePrompt;
    public EditText nameInput;
    public ImageButton backButton;
    public SessionHelper categoryStore;
    public ActivityCallback activityRef;
    public WordModels strings;
    /**
     * The initial empty list only covers the time before onCreateView replaces it with the saved
     * names.
     */
    public List<String> groupNames = new ArrayList<>();
    public String groupName;
    public boolean isEditing = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Theme 0 keeps the default dialog theme, without a title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_group, container);

        categoryStore = new SessionHelper(getContext());
        strings = AppHelper.getWordModels(getContext());
        backButton = rootView.findViewById(R.id.btn_back);
        titleView = rootView.findViewById(R.id.txt_add);
        namePrompt = rootView.findViewById(R.id.txt_pick_name);
        nameInput = rootView.findViewById(R.id.txt_name);
        okButton = rootView.findViewById(R.id.btn_ok);

        titleView.setText(strings.getStr_my_group());
        namePrompt.setText(strings.getStr_group_name());
        okButton.setText(strings.getOk());
        if(isEditing){
            nameInput.setText(this.groupName);
        }
        groupNames = categoryStore.getGroupNames();

        okButton.setOnClickListener(new AddGroupClickListener(this, 0));
        backButton.setOnClickListener(new AddGroupClickListener(this, 1));
        // Focus starts in the name field so typing can begin at once.
        nameInput.requestFocus();
        return rootView;
    }
}
