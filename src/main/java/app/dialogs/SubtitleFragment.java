/*
 * Edits subtitle settings (on/off, size, text color, background color) and saves each change
 * through SessionHelper as soon as it is made. onCreateView picks size limits by device type,
 * reads the current values and fills the rows; onClick routes taps to size steps, to toggling the
 * "subtitle_enable" preference, or to showColorPicker, which opens SelectColorFragment as a child
 * dialog. The caller must set context before the view is built.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minezo.tv.R;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.WordModels;

public class SubtitleFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    public TextView headerText;
    public TextView sizeLabel;
    public TextView enableLabel;
    public TextView textColorLabel;
    public TextView bgColorLabel;
    public boolean enabled = false;
    public ImageButton minusButton;
    public ImageButton plusButton;
    public TextView sizeValueText;
    public ImageView bgColorPreview;
    public ImageView textColorPreview;
    public SwitchCompat enableSwitch;
    public ConstraintLayout textColorRow;
    public ConstraintLayout enableRow;
    public ConstraintLayout bgColorRow;
    public Context context;
    public SessionHelper styleHelper;
    public int textSize;
    /**
     * Step and bounds defaults are replaced in onCreateView according to device type.
     */
    public int sizeStep = 5;
    public int minSize = 12;
    public int maxSize = 60;
    public WordModels words = new WordModels();

    /**
     * Acts as a toggle: when a picker tagged "fragment_subtitle_color" is already attached it is
     * removed and no new one opens; otherwise a fresh picker is shown.
     */
    public final void showColorPicker(boolean isTextColor) {
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        androidx.fragment.app.Fragment existing = fragmentManager.findFragmentByTag("fragment_subtitle_color");
        if (existing != null) {
            transaction.remove(existing).commit();
            return;
        }
        Context current = getContext();
        SelectColorFragment colorFragment = new SelectColorFragment();
        // The picker reads preferences and resources through this context, so it gets this
        // fragment's current context.
        colorFragment.context = current;
        colorFragment.isTextColor = isTextColor;
        // Code 1 with this fragment lets the picker report the chosen color back here.
        colorFragment.colorListener = new SubtitleColorListener(1, this);
        colorFragment.show(fragmentManager, "fragment_subtitle_color");
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_minus) {
            // Steps down only while the size is strictly above minSize + sizeStep; e.g. on a phone
            // (step 2, min 6) 10 goes to 8, then 8 > 8 fails and it stops at 8.
            if (this.textSize > this.minSize + this.sizeStep) {
                this.textSize -= this.sizeStep;
                this.sizeValueText.setText(this.textSize + "pt");
                // Each step is saved immediately, so closing the dialog needs no separate save.
                this.styleHelper.setTextSize(this.textSize);
                return;
            }
            return;
        }
        if (id == R.id.btn_plus) {
            // Steps up only while strictly below maxSize - sizeStep; e.g. on a phone (step 2, max
            // 48) 44 goes to 46, then 46 < 46 fails and it stops at 46.
            if (this.textSize < this.maxSize - this.sizeStep) {
                this.textSize += this.sizeStep;
                this.sizeValueText.setText(this.textSize + "pt");
                this.styleHelper.setTextSize(this.textSize);
                return;
            }
            return;
        }
        if (id == R.id.ly_bg_color) {
            showColorPicker(false);
            return;
        }
        if (id == R.id.ly_enable) {
            // Flips the flag, mirrors it on the switch, then writes it with apply, which saves
            // asynchronously.
            boolean z = !this.enabled;
            this.enabled = z;
            this.enableSwitch.setChecked(z);
            SessionHelper helper = this.styleHelper;
            boolean isEnabled = this.enabled;
            SharedPreferences.Editor editor = helper.prefs.edit();
            editor.putBoolean("subtitle_enable", isEnabled);
            editor.apply();
            return;
        }
        if (id == R.id.ly_text_color) {
            showColorPicker(true);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle, container, false);
        this.styleHelper = new SessionHelper(this.context);
        this.words = AppHelper.loadWords(this.context);
        // TV devices step by 5 between 12 and 1000; other devices step by 2 between 6 and 48.
        if (AppHelper.isTvDevice(this.context)) {
            this.sizeStep = 5;
            this.minSize = 12;
            this.maxSize = 1000;
        } else {
            this.sizeStep = 2;
            this.minSize = 6;
            this.maxSize = 48;
        }
        // Current values come from SessionHelper, so the dialog opens on what is saved.
        this.textSize = this.styleHelper.getTextSize();
        this.enabled = this.styleHelper.isEnabled();
        this.headerText = (TextView) view.findViewById(R.id.txt_header);
        this.enableLabel = (TextView) view.findViewById(R.id.str_enable);
        this.sizeLabel = (TextView) view.findViewById(R.id.str_subtitle_size);
        this.textColorLabel = (TextView) view.findViewById(R.id.str_text_color);
        this.bgColorLabel = (TextView) view.findViewById(R.id.str_bg_color);
        this.sizeValueText = (TextView) view.findViewById(R.id.txt_subtitle_size);
        this.enableRow = (ConstraintLayout) view.findViewById(R.id.ly_enable);
        this.textColorRow = (ConstraintLayout) view.findViewById(R.id.ly_text_color);
        this.bgColorRow = (ConstraintLayout) view.findViewById(R.id.ly_bg_color);
        this.minusButton = (ImageButton) view.findViewById(R.id.btn_minus);
        this.plusButton = (ImageButton) view.findViewById(R.id.btn_plus);
        this.textColorPreview = (ImageView) view.findViewById(R.id.image_subtitle_color);
        this.bgColorPreview = (ImageView) view.findViewById(R.id.image_background_color);
        this.enableSwitch = (SwitchCompat) view.findViewById(R.id.switch_subtitle);
        this.enableRow.setOnClickListener(this);
        this.textColorRow.setOnClickListener(this);
        this.bgColorRow.setOnClickListener(this);
        this.minusButton.setOnClickListener(this);
        this.plusButton.setOnClickListener(this);
        this.sizeLabel.setText(this.words.getSubtitel_size());
        this.headerText.setText(this.words.getSubtitle_settings());
        this.enableLabel.setText(this.words.getEnable_subtitles());
        this.textColorLabel.setText(this.words.getSubtitel_color());
        this.bgColorLabel.setText(this.words.getSubtitel_background());
        this.sizeValueText.setText(this.textSize + "pt");
        this.enableSwitch.setChecked(this.enabled);
        // Swatches parse the saved color strings; an unparsable string makes Color.parseColor
        // throw.
        this.textColorPreview.setBackgroundColor(Color.parseColor(this.styleHelper.getTextColor()));
        this.bgColorPreview.setBackgroundColor(Color.parseColor(this.styleHelper.getBackgroundColor()));
        return view;
    }
}
