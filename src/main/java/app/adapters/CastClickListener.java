/*
 * Sends a click on a cast row to the callback held in the adapter's labels field, with the cast
 * item, its current adapter position and TRUE.
 */
package app.adapters;

import android.view.View;

import com.minezo.tv.activities.CatchUpCallback;
import com.minezo.tv.models.CastModel;

public final class CastClickListener implements View.OnClickListener {
    public final MediaListAdapter adapter;
    public final CastHolder holder;
    public final CastModel item;

    public CastClickListener(MediaListAdapter mediaListAdapter, CastHolder castHolder, CastModel castModel) {
        this.adapter = mediaListAdapter;
        this.holder = castHolder;
        this.item = castModel;
    }

    @Override
    public final void onClick(View view) {
        int b = this.holder.getAdapterPosition();
        // -1 is RecyclerView's no-position value, returned while the row is detached or waiting
        // for layout, so those clicks are dropped.
        if (b != -1) {
            ((CatchUpCallback) this.adapter.labels).onCastSelected(this.item, Integer.valueOf(b), Boolean.TRUE);
        }
    }
}
