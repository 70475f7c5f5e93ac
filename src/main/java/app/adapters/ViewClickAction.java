package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.OnChannelSelectListener;

/**
 * Click on an InfoListAdapter option row (kind 1): reports the row's MenuOption to the adapter's
 * listener. The position is read at click time; an unbound holder (NO_POSITION) is ignored.
 */
public final class ViewClickAction implements View.OnClickListener {
    public final InfoListAdapter adapter;
    public final ConnectHolder holder;

    public ViewClickAction(InfoListAdapter adapter, int kind, ConnectHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            ((OnChannelSelectListener) adapter.extra).onSelect(adapter.items.get(position), position, true);
        }
    }
}
