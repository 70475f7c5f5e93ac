package com.minezo.tv.activities;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The selection marker of a leanback grid: the newly selected row is marked selected (so its
 * marquee text scrolls) and the row selected before it, kept in slot[0], is unmarked. Visual only;
 * every grid uses the same rule, whatever its kind (2, 3 catch-up, 4 categories, 6, 7 live,
 * 9, 10 movies, 11 credits, 13 movie grid, 14-16 search rows, 17, 18 seasons, 19, 20 series,
 * 21 series grid, 24-27 dialogs).
 */
public final class ViewHolderListener extends OnChildViewHolderSelectedListener {
    public final int kind;
    public final View[] slot;

    public ViewHolderListener(int kind, View[] slot) {
        this.kind = kind;
        this.slot = slot;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        View previous = slot[0];
        if (previous != null) {
            previous.setSelected(false);
        }
        if (child == null) {
            slot[0] = null;
            return;
        }
        child.itemView.setSelected(true);
        slot[0] = child.itemView;
    }
}
