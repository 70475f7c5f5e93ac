/*
 * Handles a row click by kind, casting owner to the adapter that kind belongs to, so a kind paired
 * with the wrong adapter fails with a ClassCastException. position is fixed when the listener is
 * made at bind time.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.models.Season;

import app.listeners.OnChannelSelectListener;
import functions.PairCallback;

import java.util.List;

/**
 * Row click of several adapters, picked by kind: 0 MediaListAdapter check rows, 1 OptionsAdapter
 * rows, 3 InfoListAdapter groups, 4 MultiTypeAdapter seasons.
 */
public final class SeasonClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter owner;
    public final int position;
    public final int kind;

    public SeasonClickListener(RecyclerView.Adapter owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Flips the shared flag and reports (position, new flag).
                MediaListAdapter adapter = (MediaListAdapter) owner;
                // In this mode extra must be a boolean array with one entry per row, and items
                // holds the PairCallback; with checked[3] false, a click makes it true and reports
                // (3, true).
                boolean[] checked = (boolean[]) adapter.extra;
                checked[position] = !checked[position];
                // The row is redrawn before the callback runs, so its check mark shows the new
                // flag.
                adapter.notifyItemChanged(position);
                ((PairCallback) adapter.items).invoke(position, checked[position]);
                break;
            }
            case 1:
                ((OptionsAdapter) owner).select(position);
                break;
            case 3: {
                InfoListAdapter adapter = (InfoListAdapter) owner;
                ((OnChannelSelectListener) adapter.extra).onSelect(adapter.items.get(position), position, true);
                break;
            }
            // Kind 4 and every kind other than 0, 1 and 3 land here.
            default: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) owner;
                adapter.setSelectedPosition(position);
                // data must be a List of Season for this cast to hold.
                Season season = (Season) ((List<?>) adapter.data).get(position);
                ((OnChannelSelectListener) adapter.host).onSelect(season, position, true);
                break;
            }
        }
    }
}
