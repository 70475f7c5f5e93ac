package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.R;
import com.minezo.tv.models.AppInfoModel;

/**
 * Focus of PortalListAdapter rows: kind 1 a portal, kind 0 the add-playlist row. A focused row is
 * highlighted and reported to the host with false (a click reports true, see ItemClickListener2);
 * the add row reports a null portal.
 */
public final class PortalFocusListener implements View.OnFocusChangeListener {
    public final PortalListAdapter owner;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public PortalFocusListener(PortalListAdapter owner, RecyclerView.ViewHolder holder, int kind) {
        this.owner = owner;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        View itemView = holder.itemView;
        if (!hasFocus) {
            itemView.setBackgroundResource(R.color.trans_parent);
            return;
        }
        itemView.setBackgroundResource(R.drawable.portal_bg_up);
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        switch (kind) {
            case 0:
                owner.host.onChannelSelected(null, position, false);
                break;
            default:
                owner.host.onChannelSelected((AppInfoModel.UrlModel) owner.items.get(position), position, false);
                break;
        }
    }
}
