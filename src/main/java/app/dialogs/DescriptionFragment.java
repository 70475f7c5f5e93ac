/*
 * Dialog that shows a subscription line, a description, the stored MAC address and device key, and
 * a reload and a cancel button. onAttach builds the SessionHelper and localized WordModels that
 * onCreateView reads, so it must run before the view is built. onCreate copies the arguments
 * bundle into fields, and onCreateView fills the views and attaches ActionClickListener with type
 * 0 and 1. The host field is set by the caller and read by that listener to reach the activity;
 * when it stays null the buttons only dismiss.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.minezo.tv.LongList;
import com.minezo.tv.R;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.WordModels;

public class DescriptionFragment extends DialogFragment {

    /**
     * This stays null unless the caller sets it; ActionClickListener reads its activity and mode.
     */
    public LongList host;

    public TextView descriptionText;
    public TextView subscriptionLabel;
    public TextView macAddressLabelText;
    public TextView deviceKeyText;
    public TextView deviceKeyLabel;
    public TextView macAddressLabel;

    public SessionHelper prefsHelper;
    public Button reloadButton;
    public Button cancelButton;

    public WordModels wordModels;

    /**
     * These defaults stay in place when no arguments bundle is given, and also for any missing
     * key.
     */
    public String subscription = "";
    public String description = "";
    /**
     * A value of -1 relabels the reload button in onCreateView; any other value keeps the continue
     * label.
     */
    public int playlistSize = 0;

    public DescriptionFragment() {

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        prefsHelper = new SessionHelper(context);
        wordModels = AppHelper.getWordModels(context);
        // init runs after construction and before onCreateView reads the MAC address and
        // preferences.
        prefsHelper.init();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);

        Bundle args = getArguments();

        if (args != null) {
            subscription = args.getString("arg_subscription", "");
            description = args.getString("arg_description", "");
            playlistSize = args.getInt("arg_playlist_size", 0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_description, container, false);

        this.descriptionText = rootView.findViewById(R.id.txt_description);
        this.subscriptionLabel = rootView.findViewById(R.id.txt_subscription);
        this.macAddressLabelText = rootView.findViewById(R.id.txt_mac_address);
        this.deviceKeyText = rootView.findViewById(R.id.txt_device_key);
        this.deviceKeyLabel = rootView.findViewById(R.id.str_device_key);
        this.macAddressLabel = rootView.findViewById(R.id.str_mac_address);
        this.reloadButton = rootView.findViewById(R.id.btn_reload);
        this.cancelButton = rootView.findViewById(R.id.btn_cancel);

        // Each view is null-checked, so a layout lacking one of these ids just skips that step.
        if (this.reloadButton != null) {
            this.reloadButton.setText(wordModels.getStr_continue());
        }

        if (this.cancelButton != null) {
            this.cancelButton.setText(wordModels.getCancel());
        }

        if (this.deviceKeyLabel != null) {
            this.deviceKeyLabel.setText(wordModels.getDevice_key());
        }

        if (this.macAddressLabel != null) {
            this.macAddressLabel.setText(wordModels.getMac_address());

        }
        // This runs after the continue label is set, so it overrides it: OK on a mobile device,
        // open website otherwise. That matches ActionClickListener's type-0 branch for host mode
        // -1, which dismisses on mobile and opens a browser elsewhere.
        if (playlistSize == -1 && this.reloadButton != null) {
            boolean isMobile = AppHelper.isMobile(requireContext());
            this.reloadButton.setText(isMobile ? wordModels.getOk() : wordModels.getOpen_website());
        }

        if (this.subscriptionLabel != null) {
            this.subscriptionLabel.setText(subscription);
        }

        if (this.descriptionText != null) {
            this.descriptionText.setText(description);
        }

        if (this.macAddressLabelText != null) {
            this.macAddressLabelText.setText(prefsHelper.getMacAddress());
        }

        if (this.deviceKeyText != null) {
            String deviceKey = "";
            // Any exception while reading the key leaves the field showing an empty string.
            try {
                deviceKey = prefsHelper.preferences.getString("device_key", "");
            } catch (Exception e) {
            }
            this.deviceKeyText.setText(deviceKey);
        }

        // The type number picks the branch in ActionClickListener: 0 for reload, 1 for cancel.
        if (reloadButton != null) {
            reloadButton.setOnClickListener(new ActionClickListener(this, 0));
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(new ActionClickListener(this, 1));
        }

        if (reloadButton != null) {
            // Initial focus goes to reload, so key navigation starts on that button.
            reloadButton.requestFocus();
        }

        return rootView;
    }
}
