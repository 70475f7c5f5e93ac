/*
 * Gives touch feedback and selection for MediaListAdapter search rows; kind picks the holder class
 * and the model type item is cast to. A press draws the focused background and consumes the event.
 * A release restores the normal background and reports item and position to the adapter's labels,
 * cast to OnChannelSelectListener, with true as the third argument. A cancel only restores the
 * background.
 */
package app.adapters;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.minezo.tv.R;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.MovieModel;
import com.minezo.tv.models.SeriesModel;

import app.listeners.OnChannelSelectListener;

public final class SelectTouchListener implements View.OnTouchListener {

    /**
     * Typed as a RealmModel here, where FocusListener uses a Serializable; each branch casts it to
     * EPGChannel, SeriesModel or MovieModel.
     */
    public final io.realm.RealmModel item;
    public final Adapter adapter;

    public final ViewHolder holder;
    public final int position;

    // 0: live channel, 1: series, otherwise: movie
    public final int kind;

    public SelectTouchListener(Adapter adapter, ViewHolder holder, io.realm.RealmModel item, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        switch (kind) {
            case 0:
                //live
                View view1 = ((ChannelResultHolder) holder).itemView;
                // A cancelled gesture only resets the background and reports nothing.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view1.setBackgroundResource(R.drawable.search_item_bg);
                }

                // Returning true on down keeps the rest of the gesture, including the up event,
                // coming to this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view1.setBackgroundResource(R.drawable.search_focused_bg);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // The background is restored before reporting; the up event is not consumed,
                    // so the method still returns false.
                    view1.setBackgroundResource(R.drawable.search_item_bg);

                    ((OnChannelSelectListener) ((MediaListAdapter) adapter).labels).onSelect((EPGChannel) item, position, true);
                }
                break;
            case 1:
                //series
                View view3 = ((SeriesResultHolder) holder).itemView;
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view3.setBackgroundResource(R.drawable.search_item_bg);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    view3.setBackgroundResource(R.drawable.search_focused_bg);

                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    view3.setBackgroundResource(R.drawable.search_item_bg);

                    ((OnChannelSelectListener) ((MediaListAdapter) adapter).labels).onSelect((SeriesModel) item, position, true);
                }

                break;
            default:
                //movie
                View view2 = ((MovieResultHolder) holder).itemView;
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view2.setBackgroundResource(R.drawable.search_item_bg);
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view2.setBackgroundResource(R.drawable.search_focused_bg);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    view2.setBackgroundResource(R.drawable.search_item_bg);

                    ((OnChannelSelectListener) ((MediaListAdapter) adapter).labels).onSelect((MovieModel) item, position, true);
                }


                break;
        }




        // Moves and any other actions are left to the view's default handling.
        return false;
    }
}
