/*
 * Looks up the four views of one series card once, when the holder is built, and keeps them in
 * final fields for the adapter to fill on each bind.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.R;

/**
 * Series card of SeriesAdapter (item_vod without the progress bar).
 */
public final class SeriesViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final ImageView posterImage;
    public final ImageView logoImage;
    public final ImageView favImage;

    public SeriesViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null for an id the inflated layout lacks, so the layout handed in
        // must hold all four views.
        this.titleText = itemView.findViewById(R.id.txt_name);
        this.posterImage = itemView.findViewById(R.id.image_vod);
        this.logoImage = itemView.findViewById(R.id.image_logo);
        this.favImage = itemView.findViewById(R.id.image_fav);
    }
}
