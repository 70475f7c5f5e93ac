package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Live channel row of the search results (MediaListAdapter mode 2). Its adapter fills the fields after construction.
 */
public final class ChannelResultHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView channelImage;
    public ImageView logoImage;

    public ChannelResultHolder(View itemView) {
        super(itemView);
    }
}
