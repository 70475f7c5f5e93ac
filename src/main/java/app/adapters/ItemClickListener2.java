/*
 * Handles a click on a row by reading the holder's adapter position when the click happens and,
 * unless it is RecyclerView.NO_POSITION (-1), passing it to the owning adapter's host with
 * Boolean.TRUE. Kind 0 sends a null model, and any other kind sends the UrlModel at that position
 * in the adapter's items.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.minezo.tv.models.AppInfoModel;

public final class ItemClickListener2 implements View.OnClickListener {
    public final int kind;
    public final PortalListAdapter owner;
    public final ViewHolder holder;

    public ItemClickListener2(PortalListAdapter adapter, ViewHolder itemHolder, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.holder = itemHolder;
    }

    @Override
    public final void onClick(View view) {
        int position;
        switch (this.kind) {
            case 0:
                // Read at click time, not bind time, so a row that has moved since binding still
                // reports its current index.
                position = holder.getAdapterPosition();
                if (position != -1) {
                    owner.host.onChannelSelected(null, position, Boolean.TRUE);
                    return;
                }
                return;
            default:
                position = holder.getAdapterPosition();
                if (position != -1) {
                    PortalListAdapter adapter = owner;
                    adapter.host.onChannelSelected((AppInfoModel.UrlModel) adapter.items.get(position), position, Boolean.TRUE);
                    return;
                }
                return;
        }
    }
}
