package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Live channel row of MultiTypeAdapter type 4. Its adapter fills the fields after construction.
 */
public final class LiveChannelViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView numText;
    public ImageView channelImage;
    public ImageView logoImage;
    public ImageView favImage;
    public ImageView catchImage;
    public ImageView lockImage;

    public LiveChannelViewHolder(View itemView) {
        super(itemView);
    }
}
