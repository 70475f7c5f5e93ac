package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The add-playlist row of PortalListAdapter. Its adapter fills the fields after construction.
 */
public final class AddPortalHolder extends RecyclerView.ViewHolder {
    public TextView nameText;

    public AddPortalHolder(View itemView) {
        super(itemView);
    }
}
