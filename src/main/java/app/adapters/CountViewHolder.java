/*
 * Caches the name and count TextViews of a row, found by id once per holder; FocusListener's
 * CategoryAdapter2 branch casts its holder to this type.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.minezo.tv.R;

public final class CountViewHolder extends ViewHolder {
    public final TextView nameView;
    public final TextView countView;

    public CountViewHolder(View itemView) {
        super(itemView);
        this.nameView = itemView.findViewById(R.id.txt_name);
        this.countView = itemView.findViewById(R.id.txt_count);
    }
}
