package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Series row of the search results (MediaListAdapter mode 3). Its adapter fills the fields after construction.
 */
public final class SeriesResultHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView channelImage;
    public ImageView logoImage;

    public SeriesResultHolder(View itemView) {
        super(itemView);
    }
}
