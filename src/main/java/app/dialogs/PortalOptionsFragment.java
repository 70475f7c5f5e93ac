/*
 * Dialog listing three actions for a portal, connect, edit and delete, under the portal's name,
 * over a blurred copy of the activity's content. The caller must set context and portalName before
 * the view is created. The context field supplies the localized words. Item choices go through
 * InfoListAdapter to CatchUpCallback type 7, and the back button goes to ViewClickListener type 9.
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

import app.adapters.InfoListAdapter;
import app.models.MenuOption;

import com.minezo.tv.R;
import com.minezo.tv.activities.CatchUpCallback;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.models.WordModels;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;

public class PortalOptionsFragment extends DialogFragment {

    public RecyclerView recyclerView;
    public ImageButton backButton;
    public BlurView blurView;
    public WordModels wordModels = new WordModels();

    public String portalName;
    public ArrayList items;

    public com.minezo.tv.activities.PortalActionHandler adapter;
    public Context context;

    public PortalOptionsFragment() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two-argument inflate attaches the view to container when container is non-null.
        View rootView = inflater.inflate(R.layout.fragment_connect, container);

        // This reads the caller-set context field rather than getContext().
        wordModels = AppHelper.getWordModels(context);

        // The list is rebuilt on every view creation, with ids 0, 1 and 2 in display order.
        items = new ArrayList<>();
        items.add(new MenuOption(wordModels.getConnect(), 0, 0));
        items.add(new MenuOption(wordModels.getEdit(), 1, 0));
        items.add(new MenuOption(wordModels.getDelete(), 2, 0));

        TextView textView = rootView.findViewById(R.id.txt_portal_name);
        textView.setText(portalName);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        backButton = rootView.findViewById(R.id.image_back);

        blurView = rootView.findViewById(R.id.blur_view);
        // The blur source is the activity's content view, so the dialog blurs whatever the
        // activity shows behind it.
        View rootView2 = requireActivity().getWindow().getDecorView();
        ViewGroup windowBackground = rootView2.findViewById(android.R.id.content);


        eightbitlab.com.blurview.BlurViewFacade blurFacade;

        blurFacade = blurView.setupWith(windowBackground);


        // The decor view's background and the 20f value are set on the new algorithm before
        // auto update is turned on.
        blurFacade.setFrameClearDrawable(rootView2.getBackground());
        // RenderScriptBlur needs a context, and requireContext throws IllegalStateException when
        // the fragment is detached.
        blurFacade.setBlurAlgorithm(new eightbitlab.com.blurview.RenderScriptBlur(requireContext()));
        blurFacade.setBlurRadius(20f);
        // With auto update on, the blur is redrawn as the content behind it changes, not captured
        // once.
        blurFacade.setBlurAutoUpdate(true);

        recyclerView.setAdapter(new InfoListAdapter(items, new CatchUpCallback(7, this)));
        // requires an attached context
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        backButton.setOnClickListener(new ViewClickListener(9, this));

        return rootView;
    }
}
