package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Episode row of EpisodeAdapter type 1. Its adapter fills the fields after construction.
 */
public final class EpisodeRowHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView episodeImage;
    public ImageView logoImage;

    public EpisodeRowHolder(View itemView) {
        super(itemView);
    }
}
