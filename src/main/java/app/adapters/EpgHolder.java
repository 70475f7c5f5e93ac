package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Programme row of InfoListAdapter mode 1. Its adapter fills the fields after construction.
 */
public final class EpgHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView timeText;

    public EpgHolder(View itemView) {
        super(itemView);
    }
}
