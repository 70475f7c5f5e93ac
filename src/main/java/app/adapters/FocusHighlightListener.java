/*
 * Handles focus changes on rows of two different lists, choosing its behaviour from a mode that
 * depends on which constructor was used. Cast rows (mode 0) scale up and get a highlight
 * background on focus, and report the cast item to the adapter's labels callback with FALSE, where
 * the click path passes TRUE. Credit rows (mode 1) swap their background and text colour and ask
 * the adapter's host to show the focused movie. Unfocused rows of both kinds shrink to 95% size.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.minezo.tv.R;
import com.minezo.tv.activities.CatchUpCallback;
import com.minezo.tv.activities.CreditsPresenterHost;
import com.minezo.tv.activities.MovieCreditActivity;
import com.minezo.tv.models.CastModel;
import com.minezo.tv.models.MovieCreditModel;

import java.io.Serializable;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    /**
     * 0 from the cast constructor and 1 from the credit one; onFocusChange treats every value
     * other than 0 as the credit case.
     */
    public final int mode;
    public final Adapter adapter;
    public final ViewHolder holder;
    public final Serializable item;

    public FocusHighlightListener(MediaListAdapter mediaListAdapter, CastHolder castHolder, CastModel castModel) {
        this.mode = 0;
        this.adapter = mediaListAdapter;
        this.holder = castHolder;
        this.item = castModel;
    }

    /**
     * The trailing int argument is not stored; only the fixed mode 1 matters.
     */
    public FocusHighlightListener(MultiTypeAdapter multiTypeAdapter, CreditViewHolder creditViewHolder, MovieCreditModel movieCreditModel, int i10) {
        this.mode = 1;
        this.adapter = multiTypeAdapter;
        this.holder = creditViewHolder;
        this.item = movieCreditModel;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.mode) {
            case 0:
                CastHolder actorViewHolder = (CastHolder) this.holder;
                View itemView = actorViewHolder.itemView;
                int binding = actorViewHolder.getAdapterPosition();
                // A row with no adapter position, such as one being removed, keeps its current
                // look and sends no callback.
                if (binding == -1) {
                    return;
                }
                if (z) {
                    ((CatchUpCallback) ((MediaListAdapter) this.adapter).labels).onCastSelected((CastModel) this.item, Integer.valueOf(binding), Boolean.FALSE);
                    itemView.setScaleX(1.0f);
                    itemView.setScaleY(1.0f);
                    itemView.setBackgroundResource(R.drawable.portal_bg_up);
                    return;
                } else {
                    itemView.setScaleX(0.95f);
                    itemView.setScaleY(0.95f);
                    itemView.setBackgroundResource(R.color.trans_parent);
                    return;
                }
            default:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) this.adapter;
                MovieCreditActivity movieCreditActivity = (MovieCreditActivity) multiTypeAdapter.context;
                CreditViewHolder creditViewHolder = (CreditViewHolder) this.holder;
                TextView textView = creditViewHolder.nameText;
                View itemView2 = creditViewHolder.itemView;
                // Losing focus restores the group background and white text, so a recycled row
                // does not keep the highlight.
                if (!z) {
                    itemView2.setBackgroundResource(R.drawable.item_group_bg);
                    textView.setTextColor(movieCreditActivity.getResources().getColor(R.color.white));
                    itemView2.setScaleX(0.95f);
                    itemView2.setScaleY(0.95f);
                    textView.setSelected(false);
                    return;
                }
                itemView2.setBackgroundResource(R.drawable.item_vod_selected_bg);
                textView.setSelected(true);
                textView.setTextColor(movieCreditActivity.getResources().getColor(R.color.black));
                itemView2.setScaleX(1.0f);
                itemView2.setScaleY(1.0f);
                ((CreditsPresenterHost) multiTypeAdapter.host).showMovie((MovieCreditModel) this.item);
                return;
        }
    }
}
