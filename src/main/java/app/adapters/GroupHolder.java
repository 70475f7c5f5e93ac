package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Group row of InfoListAdapter mode 2. Its adapter fills the fields after construction.
 */
public final class GroupHolder extends RecyclerView.ViewHolder {
    public TextView nameText;

    public GroupHolder(View itemView) {
        super(itemView);
    }
}
