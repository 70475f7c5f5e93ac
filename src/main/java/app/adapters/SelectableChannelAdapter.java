/*
 * Lists channels by name: items holds the names, and each bind looks the name up in
 * ChannelRepository's Realm store to show that channel's icon and display name. Focus drives most
 * behavior: a focused row reports its name and position to the OnChannelSelectListener and shows a
 * delete icon when showDelete is false. A click goes to an ItemClickListener of kind 6, and rows
 * are numbered from 1 by position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import repository.ChannelRepository;

import com.minezo.tv.R;
import com.minezo.tv.models.EPGChannel;

import java.util.ArrayList;
import java.util.List;

public final class SelectableChannelAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final app.listeners.OnChannelSelectListener listener;
    public final boolean showDelete;
    public List<String> items;
    public final Context context;

    public void setItems(List<String> items) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter;
        // the constructor, by contrast, keeps the caller's list itself.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public SelectableChannelAdapter(
            Context context,
            List<String> items,
            boolean showDelete,
            app.listeners.OnChannelSelectListener listener
    ) {
        this.context = context;
        this.items = items;
        this.showDelete = showDelete;
        this.listener = listener;
    }


    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so an id follows the row index, not the channel.
        return position;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;


        String itemName = items.get(position);
        // Needs a stored EPGChannel whose name matches exactly; findFirst returns null when there
        // is none and returns the first match when several share the name.
        EPGChannel channel = ChannelRepository.getInstance().realm.where(EPGChannel.class).equalTo("name", itemName).findFirst();
        
        IconLoader.loadIcon(context, viewHolder.channelImage, channel.getStream_icon(), viewHolder.logoImage);
        
        viewHolder.nameText.setText(channel.getName());

        // Focus change
        android.view.View itemView = viewHolder.itemView;
        itemView.setOnFocusChangeListener(new FocusChangeListener(this, viewHolder, position, 3));
        boolean isFocused = itemView.isFocused();
        // Applied at bind as well, so a recycled view that already holds focus reports its row to
        // the listener immediately.
        bindFocusState(viewHolder, position, isFocused);

        // Click
        
        itemView.setOnClickListener(new ItemClickListener(this, itemName, position, 6));
    }



    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_channel, parent, false);
        ChannelViewHolder holder = new ChannelViewHolder(view);

        holder.numText = view.findViewById(R.id.txt_num);
        holder.nameText = view.findViewById(R.id.txt_name);
        holder.channelImage = view.findViewById(R.id.image_channel);
        holder.deleteImage = view.findViewById(R.id.image_delete);
        holder.logoImage = view.findViewById(R.id.image_logo);

        return holder;
    }

    public final void bindFocusState(ChannelViewHolder holder, int position, boolean hasFocus) {
        TextView numText = holder.numText;

        // Guards against a position left over after items shrank: a focus event for row 5 when
        // only 5 items remain returns here.
        if (position >= getItemCount()) return;

        String itemName = items.get(position);

        ImageView deleteImage = holder.deleteImage;
        TextView nameText = holder.nameText;
        View root = holder.itemView;

        // Always show number
        numText.setVisibility(View.VISIBLE);
        // The displayed number is 1-based: position 0 shows 1.
        numText.setText(String.valueOf(position + 1));

        if (hasFocus) {
            listener.onChannelSelected(itemName, position, false);

            root.setBackgroundResource(R.drawable.live_teim_focus_bg);
            nameText.setSelected(true);

            // The delete icon appears on focus only when showDelete is false, and it is hidden
            // again when the row loses focus.
            if (!showDelete) {
                deleteImage.setVisibility(View.VISIBLE);
            }


        } else {
            root.setBackgroundResource(R.color.item_channel_bg);
            nameText.setSelected(false);
            deleteImage.setVisibility(View.GONE);
        }
    }




    /** The name SelectionHandler calls setItems by. */
    public void setNames(List<String> items) {
        setItems(items);
    }
}
