package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Catch-up day row of MultiTypeAdapter type 1. Its adapter fills the fields after construction.
 */
public final class CatchUpDateViewHolder extends RecyclerView.ViewHolder {
    public TextView weekText;
    public TextView dateText;

    public CatchUpDateViewHolder(View itemView) {
        super(itemView);
    }
}
