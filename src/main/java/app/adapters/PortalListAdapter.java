/*
 * Lists the saved portals followed by one extra row for adding a playlist. The add row is view
 * type 0 and sits at position items.size(); every earlier position is type 1 and shows a portal's
 * name, its URL or a protected label, and a connected marker for the selected index. Both row
 * kinds get click and focus listeners that carry the view type, so one listener class serves both.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.init.AppInitializer;

import com.minezo.tv.R;
import com.minezo.tv.models.AppInfoModel;
import com.minezo.tv.models.WordModels;

import java.util.List;

public final class PortalListAdapter extends RecyclerView.Adapter {
    public List items;
    public WordModels wordModels;
    public com.minezo.tv.activities.PortalSelectionHost host;
    /**
     * Index of the portal marked as connected; it starts at 0, so the first portal shows the
     * marker until this value is changed.
     */
    public int selected;

    // One extra row at the end for adding a playlist
    @Override
    public final int getItemCount() {
        List list = this.items;
        // For example, three portals give four rows, with the add row at position 3; a null list
        // gives no rows at all, not even the add row.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public final int getItemViewType(int i) {
        // This is reached only when getItemCount is positive, which requires a non-null list.
        return i == this.items.size() ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int itemViewType = holder.getItemViewType();
        if (itemViewType != 0) {
            if (itemViewType != 1) {
                return;
            }
            PortalHolder portalHolder = (PortalHolder) holder;
            View view = portalHolder.itemView;
            View view2 = portalHolder.connectedText;
            TextView textView = portalHolder.urlText;
            // Visibility is reset first because a recycled row may still be hidden from an earlier
            // bind.
            textView.setVisibility(View.VISIBLE);
            // An is_protected value of "1", in any letter case, replaces the URL with a label, and
            // the hide-URL setting is then skipped.
            if (((AppInfoModel.UrlModel) this.items.get(i)).getIs_protected().equalsIgnoreCase("1")) {
                textView.setText("Protected");
            } else {
                textView.setText(((AppInfoModel.UrlModel) this.items.get(i)).getUrl());
                if (AppInitializer.isUrlHidden()) {
                    textView.setVisibility(View.GONE);
                }
            }
            PortalHolder portalHolder2 = portalHolder;
            portalHolder2.nameText.setText(((AppInfoModel.UrlModel) this.items.get(i)).getName());
            if (this.selected == i) {
                view2.setVisibility(View.VISIBLE);
            } else {
                view2.setVisibility(View.GONE);
            }
            view.setOnClickListener(new app.adapters.ItemClickListener2(this, holder, 1));
            view.setOnFocusChangeListener(new PortalFocusListener(this, holder, 1));
            return;
        }
        AddPortalHolder materialButton = (AddPortalHolder) holder;
        View view3 = materialButton.itemView;
        materialButton.nameText.setText(this.wordModels.getAdd_playlist());
        view3.setOnClickListener(new app.adapters.ItemClickListener2(this, holder, 0));
        view3.setOnFocusChangeListener(new PortalFocusListener(this, holder, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i != 0) {
            PortalHolder holder = new PortalHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.portal_item, viewGroup, false));
            View view = holder.itemView;
            holder.nameText = (TextView) view.findViewById(R.id.txt_name);
            holder.urlText = (TextView) view.findViewById(R.id.txt_url);
            holder.connectedText = (TextView) view.findViewById(R.id.txt_connected);
            return holder;
        }
        AddPortalHolder o3 = new AddPortalHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.portal_item_add, viewGroup, false));
        o3.nameText = (TextView) o3.itemView.findViewById(R.id.txt_name);
        return o3;
    }
}
