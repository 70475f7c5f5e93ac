package player;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.R;

/**
 * Project stand-in for media3's private SubSettingViewHolder: a row of
 * exo_styled_sub_settings_list_item with its label and check mark.
 */
public final class SubSettingsViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public final View indicator;

    public SubSettingsViewHolder(View itemView) {
        super(itemView);
        this.label = itemView.findViewById(R.id.exo_text);
        this.indicator = itemView.findViewById(R.id.exo_check);
    }
}
