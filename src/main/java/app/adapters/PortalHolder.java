package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Portal row of PortalListAdapter. Its adapter fills the fields after construction.
 */
public final class PortalHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView urlText;
    public TextView connectedText;

    public PortalHolder(View itemView) {
        super(itemView);
    }
}
