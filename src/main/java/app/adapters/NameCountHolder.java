/*
 * Holds the name and count text views of one row, looking both up once when the holder is created
 * so binding needs no further searches.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.minezo.tv.R;

public final class NameCountHolder extends ViewHolder {
    public final TextView name;
    public final TextView count;

    public NameCountHolder(View view) {
        super(view);
        this.name = view.findViewById(R.id.txt_name);
        this.count = view.findViewById(R.id.txt_count);
    }
}
