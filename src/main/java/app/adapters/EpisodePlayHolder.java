package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Episode row of EpisodeAdapter type 0, with its play marker. Its adapter fills the fields after construction.
 */
public final class EpisodePlayHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView episodeImage;
    public ImageView logoImage;
    public ImageView playImage;

    public EpisodePlayHolder(View itemView) {
        super(itemView);
    }
}
