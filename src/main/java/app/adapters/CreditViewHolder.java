package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Movie credit card of MultiTypeAdapter type 2. Its adapter fills the fields after construction.
 */
public final class CreditViewHolder extends RecyclerView.ViewHolder {
    public ImageView posterImage;
    public ImageView logoImage;
    public TextView nameText;
    public ProgressBar progressBar;

    public CreditViewHolder(View itemView) {
        super(itemView);
    }
}
