/*
 * Holds the child views of a VOD row, looked up once by id in the constructor so that binding
 * code, and `FocusChangeListener`'s default branch, can reach the poster, logo, name, favourite
 * icon and progress bar directly.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.tv.R;

public final class VodItemHolder extends ViewHolder {
    public final RoundedImageView posterImage;
    public final TextView nameText;
    public final ImageView favImage;
    public final ProgressBar progressBar;
    public final RoundedImageView logoImage;

    public VodItemHolder(View itemView) {
        super(itemView);
        // `findViewById` returns null when the inflated layout lacks an id, and the cast keeps
        // that null in the field.
        this.posterImage = (RoundedImageView) itemView.findViewById(R.id.image_vod);
        this.logoImage = (RoundedImageView) itemView.findViewById(R.id.image_logo);
        this.nameText = (TextView) itemView.findViewById(R.id.txt_name);
        this.favImage = (ImageView) itemView.findViewById(R.id.image_fav);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.seekBar);
    }
}
