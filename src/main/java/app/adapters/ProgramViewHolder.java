package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Catch-up programme row of MultiTypeAdapter type 3. Its adapter fills the fields after construction.
 */
public final class ProgramViewHolder extends RecyclerView.ViewHolder {
    public TextView timeText;
    public TextView liveText;
    public TextView programText;
    public TextView descriptionText;
    public ImageView catchImage;

    public ProgramViewHolder(View itemView) {
        super(itemView);
    }
}
