package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Movie row of the search results (MediaListAdapter mode 4). Its adapter fills the fields after construction.
 */
public final class MovieResultHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView channelImage;
    public ImageView logoImage;

    public MovieResultHolder(View itemView) {
        super(itemView);
    }
}
