/*
 * Serves two unrelated lists: a channel picker with a flag for each channel, and the player's
 * settings menu. The untyped fields change meaning by mode: in the picker, context is the Context,
 * items the channel list, aux the select listener and checked the boolean flags; in the settings
 * menu, items is the settings host, checked the row labels, aux the sub-labels and context the
 * icons. In each mode the arrays and the list are read by the same position, so each must cover
 * every row.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.R;
import com.minezo.tv.models.EPGChannel;

import java.util.ArrayList;
import java.util.List;

public final class SelectionAdapter extends RecyclerView.Adapter {
    // 0: channel picker with check marks, 1: player settings list
    public final int mode;
    public final Object context;
    public Object items;
    public final Object aux;
    public Object checked;

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                List list = (List) this.items;
                return list == null ? 0 : list.size();
            default:
                // The settings menu has one row for each label.
                return ((String[]) this.checked).length;
        }
    }

    @Override
    public final long getItemId(int i) {
        // Both modes use the position as the stable id.
        switch (this.mode) {
            case 0:
                return i;
            default:
                return i;
        }
    }

    /**
     * Picker mode; the flags array is indexed by position, so it must cover every channel in the
     * list.
     */
    public SelectionAdapter(Context context, List list, boolean[] checkedArray, app.listeners.OnChannelSelectListener onChannelSelectListener) {
        this.mode = 0;
        this.context = context;
        this.items = list;
        this.aux = onChannelSelectListener;
        this.checked = checkedArray;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder itemHolder, int i) {
        switch (this.mode) {
            case 0:
                AddChannelHolder holder = (AddChannelHolder) itemHolder;
                final EPGChannel series = (EPGChannel) ((List) this.items).get(i);
                ImageView imageView = holder.roundImage;
                ImageView imageView2 = holder.checkImage;
                View view = holder.itemView;
                imageView.setVisibility(View.VISIBLE);
                // The check image is hidden when the channel's flag is true and shown when it is
                // false.
                if (((boolean[]) this.checked)[i]) {
                    imageView2.setVisibility(View.GONE);
                } else {
                    imageView2.setVisibility(View.VISIBLE);
                }
                IconLoader.loadIcon((Context) this.context, holder.channelImage, series.getStream_icon(), holder.logoImage);
                holder.nameText.setText(series.getName());
                view.setOnFocusChangeListener(new app.adapters.FocusChangeListener(this, holder, i, 1));
                // Applied right away with the view's current focus, because a recycled view keeps
                // the background of the row it last showed.
                updateFocus(holder, i, view.isFocused());
                view.setOnClickListener(new app.adapters.ItemClickListener(this, i, series, 1));
                return;
            default:
                player.SettingViewHolder settingHolder = (player.SettingViewHolder) itemHolder;
                View view2 = settingHolder.itemView;
                // Unsupported settings are collapsed to a zero-size layout instead of being
                // removed, so positions still line up with the labels, sub-labels and icons
                // arrays.
                if (isWideItem(i)) {
                    view2.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                } else {
                    view2.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }
                TextView textView = settingHolder.textView;
                ImageView imageView3 = settingHolder.iconView;
                TextView textView2 = settingHolder.subtextView;
                textView.setText(((String[]) this.checked)[i]);
                String str = ((String[]) this.aux)[i];
                // A null sub-label hides the sub text; the constructor fills aux with nulls, so
                // every sub text stays hidden until an entry is written.
                if (str == null) {
                    textView2.setVisibility(View.GONE);
                } else {
                    textView2.setText(str);
                }
                Drawable drawable = ((Drawable[]) this.context)[i];
                if (drawable == null) {
                    imageView3.setVisibility(View.GONE);
                    return;
                } else {
                    imageView3.setImageDrawable(drawable);
                    return;
                }
        }
    }

    public SelectionAdapter(player.SubSettingsHost subSettingsHost, String[] strArr, Drawable[] drawableArr) {
        this.mode = 1;
        this.items = subSettingsHost;
        this.checked = strArr;
        // A new array sized to the label count, holding only nulls.
        this.aux = new String[strArr.length];
        this.context = drawableArr;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add_channel, viewGroup, false);
                AddChannelHolder holder = new AddChannelHolder(view);
                holder.nameText = (TextView) view.findViewById(R.id.txt_name);
                holder.channelImage = (ImageView) view.findViewById(R.id.image_channel);
                holder.checkImage = (ImageView) view.findViewById(R.id.image_check);
                holder.roundImage = (ImageView) view.findViewById(R.id.image_round);
                holder.logoImage = (ImageView) view.findViewById(R.id.image_logo);
                return holder;
            default:
                // Inflates with the settings host's context instead of the parent's.
                View itemView = LayoutInflater.from(((player.SubSettingsHost) this.items).getContext()).inflate(R.layout.exo_styled_settings_list_item, viewGroup, false);
                return new player.SettingViewHolder((player.SubSettingsHost) this.items, itemView);
        }
    }

    public void updateFocus(AddChannelHolder holder, int position, boolean isFocused) {
        View view = holder.itemView;
        TextView name = holder.nameText;
        // Positions at or beyond the current count are ignored, so a stale position after a list
        // swap changes nothing.
        if (position >= getItemCount()) return;
        if (isFocused) {
            view.setBackgroundResource(R.drawable.live_teim_focus_bg);
            name.setSelected(true);
        } else {
            view.setBackgroundResource(R.color.item_channel_bg);
            name.setSelected(false);
        }
    }

    /**
     * The list is copied into a new ArrayList, but the flags array is kept by reference, so later
     * writes to it appear on the next bind.
     */
    public void updateItems(List newList, boolean[] newPositions) {
        this.items = new ArrayList<>(newList);
        this.checked = newPositions;
        notifyDataSetChanged();
    }

    // A settings row is shown only when the player supports the commands it needs
    public boolean isWideItem(int position) {
        player.SubSettingsHost subSettingsHost = (player.SubSettingsHost) items;
        // With no player, every settings row counts as unsupported and is collapsed.
        if (subSettingsHost.player == null) {
            return false;
        }
        // Row 0 needs speed-and-pitch control, and row 1 needs both reading tracks and setting
        // track selection parameters; every later row is always shown.
        switch (position) {
            case 0:
                return subSettingsHost.player.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH);
            case 1:
                return subSettingsHost.player.isCommandAvailable(Player.COMMAND_GET_TRACKS) && subSettingsHost.player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS);
            default:
                return true;
        }
    }
}
