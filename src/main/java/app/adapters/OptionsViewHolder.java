package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.R;

/**
 * Row of OptionsAdapter: a labelled option (item_option) or a colour swatch (item_color); the
 * views the layout lacks stay null.
 */
public final class OptionsViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final ImageView checkImage;
    public final View colorView;

    public OptionsViewHolder(View itemView) {
        super(itemView);
        this.nameText = itemView.findViewById(R.id.txt_name);
        this.checkImage = itemView.findViewById(R.id.image_check);
        this.colorView = itemView.findViewById(R.id.image_bg);
    }
}
