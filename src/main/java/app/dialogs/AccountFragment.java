/*
 * Shows a title-less account dialog whose values come from the session: saved app info, login
 * details and the device MAC. onCreateView inflates the layout, binds every label and value view,
 * wires the click area and pay button to AccountClickListener with codes 0 and 1, then reads app
 * info and login through a SessionHelper built on homeActivity. homeActivity must therefore be set
 * before the view is created. Label captions come from the localized word set, while value texts
 * come from the session.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.init.AppInitializer;
import com.minezo.tv.R;
import base.LiveChannelHost;
import com.minezo.tv.activities.HomeActivity;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.AppInfoModel;
import com.minezo.tv.models.LoginModel;
import com.minezo.tv.models.WordModels;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccountFragment extends androidx.fragment.app.DialogFragment {

    public WordModels words = new WordModels();
    public SessionHelper sessionHelper;
    public AppInfoModel appInfo;
    public LoginModel login;
    public LiveChannelHost activity;
    public HomeActivity homeActivity;
    public Button payButton;
    public TextView usernameText, macText, stateText, expireText, playlistExpireText, maxConnectionsText
            , connectionsText, deviceKeyText;
    public TextView accountLabel, usernameLabel, macLabel, stateLabel, expireLabel, deviceKeyLabel,
            playlistExpireLabel;

    public View clickArea;

    /**
     * Parses the expiry date as year-month-day, with Locale.US so parsing does not depend on the
     * device locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Expiry in epoch milliseconds, or 0 when the date is missing or can't be parsed. With 0, the
     * seven-day test below fails unless the trial flag is 2.
     */
    public long expiryMillis = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and theme 0 keeps the default dialog
        // theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater view, ViewGroup container, Bundle savedInstanceState) {
        View root = view.inflate(R.layout.fragment_account, container, false);


        accountLabel = root.findViewById(R.id.str_account);
        usernameLabel = root.findViewById(R.id.str_username);
        macLabel = root.findViewById(R.id.str_mac);
        stateLabel = root.findViewById(R.id.str_state);
        expireLabel = root.findViewById(R.id.str_expire);
        deviceKeyLabel = root.findViewById(R.id.str_device_key);
        playlistExpireLabel = root.findViewById(R.id.str_playlist_expire);


        clickArea = root.findViewById(R.id.view_click);

        usernameText = root.findViewById(R.id.txt_username);
        macText = root.findViewById(R.id.txt_mac);
        stateText = root.findViewById(R.id.txt_state);
        expireText = root.findViewById(R.id.txt_expire);
        deviceKeyText = root.findViewById(R.id.txt_device_key);
        connectionsText = root.findViewById(R.id.txt_connections);
        maxConnectionsText = root.findViewById(R.id.txt_max_connections);
        playlistExpireText = root.findViewById(R.id.txt_playlist_expire);
        clickArea.setOnClickListener(new AccountClickListener(this, 0));

        payButton = root.findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new AccountClickListener(this, 1));
        // The helper wraps homeActivity, so that field must be non-null here. App info and login
        // are read once for each view creation.
        sessionHelper = new SessionHelper(homeActivity);
        appInfo = sessionHelper.getAppInfo();
        login = sessionHelper.getLoginModel();

        // When the session hides login details, the four login fields are blanked. With no login
        // and no hiding, they keep the layout's text.
        if (sessionHelper.hidesLoginInfo()) {
            usernameText.setText("");
            connectionsText.setText("");
            maxConnectionsText.setText("");
            playlistExpireText.setText("");
        } else if (login != null) {
            usernameText.setText(login.getUsername());
            connectionsText.setText(login.getActive_cons());
            maxConnectionsText.setText(login.getMax_connections());
            playlistExpireText.setText(AppInitializer.formatExpireDate(login.getExp_date()));
        }

        // Any parse failure, including a null date string, falls back to 0 instead of breaking the
        // view.
        try {
            expiryMillis = dateFormat.parse(appInfo.getExpiredDate()).getTime();
        } catch (Exception e) {
            expiryMillis = 0;
        }

        macText.setText(sessionHelper.getMacAddress());
        // Shows "Activate" when the trial flag is 2 or more than seven days remain. Seven days is
        // 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int. With 10 days left the
        // difference is about 864,000,000 ms, so this branch is taken; with 3 days left the state
        // is "Free Trial".
        if (appInfo.getIs_trial() == 2 || expiryMillis - new Date().getTime() > (1000 * 60 * 60 * 24 * 7)) {
            stateText.setText("Activate");
            payButton.setVisibility(View.GONE);
        } else {
            stateText.setText("Free Trial");
            payButton.setVisibility(View.GONE);
        }
        // Payment can also be switched off app-wide through AppInitializer.
        if (AppInitializer.isPaymentDisabled()) payButton.setVisibility(View.GONE);
        // If reading the expiry date throws, "unlimited" is shown instead.
        try {
            expireText.setText(appInfo.getExpiredDate());
        } catch (Exception e) {
            expireText.setText("unlimited");
        }
        deviceKeyText.setText(appInfo.getDevice_key());

        words = AppHelper.getWordModels(homeActivity);

        accountLabel.setText(words.getAccount());
        usernameLabel.setText(words.getUsername());
        macLabel.setText(words.getMac_address());
        expireLabel.setText(words.getExpire_date());
        stateLabel.setText(words.getApp_status());
        deviceKeyLabel.setText(words.getDevice_key());
        playlistExpireLabel.setText(words.getPlaylist_expire_date());
        // Joins the localized caption with the price in euros. For example, a price of 5 gives the
        // caption followed by "(€5)".
        payButton.setText(words.getPay_with_google_pay() + "(\u20ac" + appInfo.getPrice() + ")");

        return root;
    }
}
