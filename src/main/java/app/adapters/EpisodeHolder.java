package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Episode row of SeasonEpisodeAdapter. Its adapter fills the fields after construction.
 */
public final class EpisodeHolder extends RecyclerView.ViewHolder {
    public ImageView logoImage;
    public TextView nameText;
    public TextView numText;
    public TextView descriptionText;
    public ProgressBar progressBar;

    public EpisodeHolder(View itemView) {
        super(itemView);
    }
}
