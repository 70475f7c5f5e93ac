package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Option row of InfoListAdapter mode 0. Its adapter fills the fields after construction.
 */
public final class ConnectHolder extends RecyclerView.ViewHolder {
    public TextView nameText;

    public ConnectHolder(View itemView) {
        super(itemView);
    }
}
