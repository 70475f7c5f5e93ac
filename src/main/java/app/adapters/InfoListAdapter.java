/*
 * Feeds one RecyclerView with one of three row kinds, chosen by the constructor: menu options
 * wired to a click action, catch-up EPG entries with a title and a start-to-stop time range, or
 * category groups. The mode sets which layout onCreateViewHolder inflates, which holder type
 * onBindViewHolder casts to, and how getItemCount reads the items list. The list can be replaced
 * at any time through updateItems or its two aliases, and each replacement rebinds every row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.init.AppInitializer;

import com.minezo.tv.R;
import com.minezo.tv.models.CatchUpEpg;
import com.minezo.tv.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public final class InfoListAdapter extends RecyclerView.Adapter {
    // 0: connect targets, 1: catch-up EPG, 2: groups
    public final int mode;
    /**
     * Holds the live channel host in mode 1, which supplies the colours and the context for time
     * formatting, and holds the channel select listener in mode 0.
     */
    public Object extra;
    public List items;

    /**
     * Groups mode starts without a list, and its rows come from a later updateItems call.
     */
    public InfoListAdapter() {
        this.mode = 2;
    }

    public InfoListAdapter(base.LiveChannelHost liveChannelHost, ArrayList arrayList) {
        this.mode = 1;
        this.extra = liveChannelHost;
        this.items = arrayList;
    }

    public InfoListAdapter(ArrayList arrayList, app.listeners.OnChannelSelectListener onChannelSelectListener) {
        this.mode = 0;
        this.items = arrayList;
        this.extra = onChannelSelectListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int i) {
        switch (this.mode) {
            case 0:
                ConnectHolder connectHolder = (ConnectHolder) itemHolder;
                connectHolder.nameText.setText(((app.models.MenuOption) this.items.get(i)).name);
                connectHolder.itemView.setOnClickListener(new ViewClickAction(this, 1, connectHolder));
                return;
            case 1:
                EpgHolder epgViewHolder = (EpgHolder) itemHolder;
                base.LiveChannelHost liveChannelHost = (base.LiveChannelHost) this.extra;
                CatchUpEpg epg = (CatchUpEpg) this.items.get(i);
                TextView txtName = epgViewHolder.nameText;
                TextView txtTime = epgViewHolder.timeText;
                txtName.setText(AppInitializer.formatTitle(epg.getTitle()));
                try {
                    // Timestamps are in seconds and are turned into milliseconds here, so a start
                    // of 3600 becomes 3600000.
                    long start = epg.getStart_timestamp() * 1000L;
                    long end = epg.getStop_timestamp() * 1000L;
                    String timeRange = AppInitializer.formatTime(start, liveChannelHost) + " ~ " + AppInitializer.formatTime(end, liveChannelHost);
                    // Only the first entry counts as the current programme, so row 0 reads "● ON
                    // NOW  " and every later row reads "UP NEXT  ".
                    String prefix = i == 0 ? "● ON NOW  " : "UP NEXT  ";
                    txtTime.setText(prefix + timeRange);
                } catch (Exception ignored) {}
                if (i == 0) {
                    txtName.setTextColor(liveChannelHost.getColor(R.color.yellow));
                    txtTime.setTextColor(liveChannelHost.getColor(R.color.yellow));
                    // Focus moves to the current programme each time row 0 is bound.
                    epgViewHolder.itemView.requestFocus();
                } else {
                    txtName.setTextColor(liveChannelHost.getColor(R.color.white));
                    txtTime.setTextColor(liveChannelHost.getColor(R.color.white));
                }
                return;
            default:
                GroupHolder groupHolder = (GroupHolder) itemHolder;
                groupHolder.nameText.setText(((CategoryModel) ((ArrayList) this.items).get(i)).getName());
                View view = groupHolder.itemView;
                view.setOnFocusChangeListener(new HolderFocusListener(groupHolder, 3));
                view.setOnClickListener(new SeasonClickListener(this, i, 3));
                // The first group row takes focus when it is bound, so the list opens with an
                // entry selected.
                if (i == 0) {
                    view.requestFocus();
                    return;
                }
                return;
        }
    }

    @Override
    public long getItemId(int i) {
        switch (this.mode) {
            // Only the groups mode uses positions as stable ids; the other modes fall back to the
            // default.
            case 2:
                return i;
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_connect, viewGroup, false);
                ConnectHolder watcher = new ConnectHolder(view);
                watcher.nameText = (TextView) view.findViewById(R.id.txt_name);
                return watcher;
            case 1:
                View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_epg, viewGroup, false);
                EpgHolder epgHolder = new EpgHolder(view2);
                epgHolder.timeText = (TextView) view2.findViewById(R.id.txt_time);
                epgHolder.nameText = (TextView) view2.findViewById(R.id.txt_name);
                return epgHolder;
            default:
                View view3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_group, viewGroup, false);
                GroupHolder groupHolder = new GroupHolder(view3);
                groupHolder.nameText = (TextView) view3.findViewById(R.id.txt_name);
                return groupHolder;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            case 1:
                List list = this.items;
                // EPG mode counts a null list as empty, while the other two modes call size
                // directly.
                return list == null ? 0 : list.size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    /**
     * Stores the given list itself, not a copy, and then refreshes every row.
     */
    public void updateItems(List list) {
        this.items = list;
        notifyDataSetChanged();
    }

    /** The names the live screens call updateItems by. */
    public void setItems(List list) {
        updateItems(list);
    }

    public void setEpg(List list) {
        updateItems(list);
    }
}
