package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Selected-channel row of SelectableChannelAdapter. Its adapter fills the fields after construction.
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public TextView numText;
    public TextView nameText;
    public ImageView channelImage;
    public ImageView deleteImage;
    public ImageView logoImage;

    public ChannelViewHolder(View itemView) {
        super(itemView);
    }
}
