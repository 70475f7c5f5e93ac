/*
 * Styles list rows when they gain or lose focus, choosing by `kind` which adapter and holder types
 * `owner` and `holder` are cast to. Kinds 0 to 4 hand the focus change to a focus method on the
 * owning adapter. Kinds 5, 6 and the default branch style the row here. Series and VOD rows switch
 * text colour, background, scale and selected state, and on focus gain pass their position to the
 * series adapter's repository callback. Options rows swap backgrounds, and on gain the focused
 * option is selected through the adapter's listener.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import com.minezo.tv.activities.RepositoryCallback;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.minezo.tv.R;
import com.minezo.tv.activities.SeasonCallback;

import app.listeners.OnChannelSelectListener;

import app.models.MenuOption;

import android.content.Context;

import java.util.ArrayList;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Row this listener is attached to; each branch casts it to the holder type that branch
     * expects.
     */
    public final ViewHolder holder;
    /**
     * Fixed when the listener is built and never read back from the holder, so it names the row
     * the listener was created for.
     */
    public final int position;
    public final Adapter owner;
    /**
     * Chooses the branch in `onFocusChange` and therefore the concrete types of `owner` and
     * `holder`; a kind that does not match them throws `ClassCastException` on the first focus
     * change.
     */
    public final int kind;

    public FocusChangeListener(final Adapter owner,
                        final ViewHolder holder,
                        final int position,
                        int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.position = position;

    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Kinds 0 to 4 leave all styling to the adapter method they call, passing the holder, the
        // stored position and the new focus state.
        switch (kind) {
            case 0:
                MultiTypeAdapter adapter = (MultiTypeAdapter) owner;
                adapter.bindCategoryFocus((CategoryViewHolder) holder, position, hasFocus);
                break;
            case 1:
                SelectionAdapter selectionAdapter = (SelectionAdapter) owner;
                selectionAdapter.updateFocus((AddChannelHolder) holder, position, hasFocus);
                break;
            case 2:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) owner;
                multiTypeAdapter.bindCatchUpFocus((CatchUpDateViewHolder) holder, position, hasFocus);
                break;
            case 3:
                SelectableChannelAdapter selectableChannelAdapter = (SelectableChannelAdapter) owner;
                selectableChannelAdapter.bindFocusState((ChannelViewHolder) holder, position, hasFocus);
                break;
            case 4:
                MultiTypeAdapter adapter1 = (MultiTypeAdapter) owner;
                adapter1.bindSeasonFocus((SeasonViewHolder) holder, position, hasFocus);
                break;
            case 5:
                SeriesAdapter seriesAdapter = (SeriesAdapter) owner;
                // The adapter's `host` context supplies the resources the title colours are read
                // from.
                final Context context = seriesAdapter.host;
                final SeriesViewHolder seriesViewHolder = (SeriesViewHolder) holder;
                final TextView titleText = seriesViewHolder.titleText;
                final View itemView = seriesViewHolder.itemView;

                // Unfocused rows shrink to 0.95 scale while a focused row returns to 1, so the
                // focused tile stands about 5% larger than its neighbours. Only gaining focus
                // passes the position to the repository callback's `setFocusedPosition`; losing
                // focus reports nothing.
                if (!hasFocus) {
                    titleText.setTextColor(context.getResources().
                            getColor(R.color.white));
                    itemView.setBackgroundResource(R.drawable.item_group_bg);
                    itemView.setScaleX(0.95f);
                    itemView.setScaleY(0.95f);
                    // The title's selected state follows focus, so any state-dependent styling of
                    // the text tracks the focused row.
                    titleText.setSelected(false);
                } else {
                    titleText.setTextColor(context.getResources().
                            getColor(R.color.black));
                    itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
                    titleText.setSelected(true);
                    itemView.setScaleX(1f);
                    itemView.setScaleY(1f);
                    ((RepositoryCallback) seriesAdapter.repository).setFocusedPosition(position);
                }
                break;
            case 6:
                // Options rows get no scaling or text change; only the background drawable
                // switches with focus.
                final View itemView1 = ((OptionsViewHolder) holder).itemView;
                if (!hasFocus) {
                    itemView1.setBackgroundResource(R.drawable.home_item_bg);
                } else {
                    // On gain the option at `position` is read from the adapter's items list and
                    // sent to the listener with `false` as the last argument, whereas
                    // `ItemClickListener` passes `true` to the same kind of listener on a click.
                    // The position must be inside the list, or `get` throws.
                    final OptionsAdapter optionsAdapter = (OptionsAdapter) owner;
                    ((OnChannelSelectListener) optionsAdapter.listener).onSelect((MenuOption) ((ArrayList) optionsAdapter.items).get(position), position, false);
                    itemView1.setBackgroundResource(R.drawable.home_item_bg_focused);
                }
                break;
            default:
                // Catches every kind other than 0 to 6 and expects a `VodItemHolder`. It applies
                // the same colours, backgrounds, scales and focused-position report as kind 5,
                // using the holder's name text as the title.
                final SeriesAdapter seriesAdapter1 = (SeriesAdapter) owner;
                final Context context1 = seriesAdapter1.host;
                final VodItemHolder seriesViewHolder1 = (VodItemHolder) holder;
                final TextView titleText1 = seriesViewHolder1.nameText;
                final View itemView2 = seriesViewHolder1.itemView;

                if (!hasFocus) {
                    itemView2.setBackgroundResource(R.drawable.item_group_bg);
                    titleText1.setTextColor(context1.getResources().
                            getColor(R.color.white));
                    itemView2.setScaleX(0.95f);
                    itemView2.setScaleY(0.95f);
                    titleText1.setSelected(false);
                } else {
                    itemView2.setBackgroundResource(R.drawable.item_vod_selected_bg);
                    titleText1.setSelected(true);
                    titleText1.setTextColor(context1.getResources().
                            getColor(R.color.black));
                    itemView2.setScaleX(1f);
                    itemView2.setScaleY(1f);
                    ((RepositoryCallback) seriesAdapter1.repository).setFocusedPosition(position);
                }
                break;
        }
    }
}
