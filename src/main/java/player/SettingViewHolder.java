package player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.R;

/**
 * Project stand-in for media3's private SettingViewHolder: a row of exo_styled_settings_list_item
 * with its text, subtext and icon.
 */
public final class SettingViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    public final TextView subtextView;
    public final ImageView iconView;

    public SettingViewHolder(SubSettingsHost host, View itemView) {
        super(itemView);
        this.textView = itemView.findViewById(R.id.exo_main_text);
        this.subtextView = itemView.findViewById(R.id.exo_sub_text);
        this.iconView = itemView.findViewById(R.id.exo_icon);
    }
}
