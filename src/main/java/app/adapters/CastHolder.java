package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Cast row of MediaListAdapter mode 0. Its adapter fills the fields after construction.
 */
public final class CastHolder extends RecyclerView.ViewHolder {
    public RoundedImageView castImage;
    public TextView nameText;

    public CastHolder(View itemView) {
        super(itemView);
    }
}
