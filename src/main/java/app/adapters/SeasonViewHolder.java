package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Season row of MultiTypeAdapter type 5. Its adapter fills the fields after construction.
 */
public final class SeasonViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;

    public SeasonViewHolder(View itemView) {
        super(itemView);
    }
}
