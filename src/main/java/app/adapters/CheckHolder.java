package app.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Check row of MediaListAdapter mode 1. Its adapter fills the fields after construction.
 */
public final class CheckHolder extends RecyclerView.ViewHolder {
    public CheckedTextView checkText;

    public CheckHolder(View itemView) {
        super(itemView);
    }
}
