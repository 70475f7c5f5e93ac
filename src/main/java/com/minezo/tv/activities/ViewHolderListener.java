package com.minezo.tv.activities;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The selection marker of a leanback grid: the newly selected row is marked selected (so its
 * marquee text scrolls) and the row selected before it, kept in slot[0], is unmarked. Visual only;
 * every grid uses the same rule, whatever its kind.
 */
public final class ViewHolderListener extends OnChildViewHolderSelectedListener {
    public final View[] slot;

    public ViewHolderListener(int kind, View[] slot) {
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
