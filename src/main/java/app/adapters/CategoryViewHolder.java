package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Group name row of MultiTypeAdapter type 0. Its adapter fills the fields after construction.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }
}
