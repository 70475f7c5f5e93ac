package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Channel row of SelectionAdapter mode 0, with its check mark. Its adapter fills the fields after construction.
 */
public final class AddChannelHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView channelImage;
    public ImageView checkImage;
    public ImageView roundImage;
    public ImageView logoImage;

    public AddChannelHolder(View itemView) {
        super(itemView);
    }
}
