/*
 * Reacts to focus changes on rows from several adapters. kind decides which adapter and holder
 * class owner and holder are cast to, and which model type item holds. Losing focus restores a
 * row's normal background. Gaining focus reports item and position to a listener held by the
 * owning adapter and applies a focused background. Kinds 1 and 4 have their own typed
 * constructors; every other kind comes through the general one, so its caller must pass a kind
 * whose casts match the adapter, holder and item, or a ClassCastException is thrown on the first
 * focus change.
 */
package app.adapters;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.minezo.tv.R;
import com.minezo.tv.models.CatchUpEpg;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.EpisodeModel;
import com.minezo.tv.models.MovieModel;
import com.minezo.tv.models.SeriesModel;

import java.io.Serializable;

import app.init.AppInitializer;
import app.listeners.OnChannelSelectListener;
import listeners.OnEpgChannelListener;

public final class FocusListener implements View.OnFocusChangeListener {

    /**
     * Each branch casts this to the model type its kind expects.
     */
    public final Serializable item;
    public final Adapter owner;

    public final ViewHolder holder;
    public final int position;

    // Selects which adapter and holder type this listener serves
    public final int kind;

    /**
     * Arguments are stored unchanged; the casts that depend on kind are only checked in
     * onFocusChange.
     */
    public FocusListener(Adapter owner, ViewHolder holder, Serializable item, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0: {

                // EpisodeAdapter mode 0: on focus, the episode is reported to the adapter's
                // dataSource with false as the third argument before the selected background is
                // set.
                View view2 = ((EpisodePlayHolder) holder).itemView;

                if (!hasFocus) {
                    view2.setBackgroundResource(R.drawable.item_episode_bg);

                } else {

                    ((OnChannelSelectListener) ((EpisodeAdapter) owner).dataSource).onSelect((EpisodeModel) item, position, false);

                    view2.setBackgroundResource(R.drawable.item_episode_selected_bg);

                }
                break;
            }
            case 1: {
                EpisodeModel model = (EpisodeModel) item;

                EpisodeHolder h = (EpisodeHolder) holder;

                View view = h.itemView;
                View prg_cc = h.progressBar;
                String prof = ((SeasonEpisodeAdapter) owner).profile;
                // Uses the same key as SeasonEpisodeAdapter's bind, profile + seriesName + title,
                // so the bar's visibility here agrees with what bind set.
                int percent = ((SeasonEpisodeAdapter) owner).getContinuePercent(prof + ((SeasonEpisodeAdapter) owner).seriesName + model.getTitle());

                if (hasFocus) {
                    ((SeasonEpisodeAdapter) owner).host.onItemSelected(model, position, false);
                    view.setBackgroundResource(R.drawable.live_teim_focus_bg);

                    // With focus and a zero percent, the bar keeps whatever visibility bind or the
                    // last blur gave it.
                    if (percent > 0) {
                        prg_cc.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Blur shows the bar only for rows with progress, matching the rule used in
                    // bind.
                    view.setBackgroundResource(R.color.item_channel_bg);
                    if (percent > 0) {
                        prg_cc.setVisibility(View.VISIBLE);
                    } else {
                        prg_cc.setVisibility(View.GONE);
                    }

                }
                break;
            }
            case 2: {
                CatchUpEpg model = (CatchUpEpg) item;

                ProgramViewHolder h = (ProgramViewHolder) holder;

                View view = h.itemView;
                TextView tvDesc = h.descriptionText;

                // MultiTypeAdapter program rows: blur applies a fully transparent background and
                // hides the description.
                if (!hasFocus) {
                    view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                    tvDesc.setVisibility(View.GONE);

                } else {
                    ((OnChannelSelectListener) ((MultiTypeAdapter) owner).host).onSelect(model, position, false);
                    view.setBackgroundResource(R.drawable.live_teim_focus_bg);

                    // The text shown is formatted, but the emptiness check below tests the raw
                    // description, which must be non-null.
                    tvDesc.setText(AppInitializer.formatText(model.getDescription()));

                    if (model.getDescription().isEmpty()) {
                        tvDesc.setVisibility(View.GONE);
                    } else {
                        tvDesc.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 3: {
                CategoryModel model = (CategoryModel) item;

                NameCountHolder h = (NameCountHolder) holder;

                // CategoryAdapter rows. The skip flag lives on the adapter, so it is shared by all
                // of its rows.
                CategoryAdapter ca = ((CategoryAdapter) owner);

                OnChannelSelectListener cl = ca.listener;
                boolean gridMode = ca.gridMode;
                // This local is only a copy; the write below goes to ca so later focus events on
                // any row of the adapter see the cleared flag.
                boolean skipFirstFocus = ca.skipFirstFocus;
                TextView title = h.name;
                View view = h.itemView;

                if (!hasFocus) {
                    if (gridMode) {
                        view.setBackgroundResource(R.drawable.item_channel_grid_bg);
                    } else view.setBackgroundResource(R.color.item_channel_bg);
                    title.setSelected(false);
                } else {

                    if (gridMode) {
                        title.setSelected(true);
                        cl.onItemSelected(model, position, false);

                        view.setBackgroundResource(R.drawable.item_channel_grid_selected_bg);
                    } else {
                        // In list mode, the first focus gain for the adapter only clears the flag:
                        // that row is neither reported nor highlighted. Later gains select the
                        // title, report the category and apply the focus background.
                        if (skipFirstFocus) {
                            ca.skipFirstFocus = false;
                        } else {
                            title.setSelected(true);
                            cl.onItemSelected(model, position, false);
                            view.setBackgroundResource(R.drawable.live_teim_focus_bg);
                        }

                    }
                }
                break;
            }
            // LiveChannelViewHolder rows report the focused EPGChannel to the host through
            // OnEpgChannelListener, with both flags false.
            case 4: {
                int pos = position;

                LiveChannelViewHolder h = (LiveChannelViewHolder) holder;

                if (!hasFocus) {
                    h.itemView.setBackgroundResource(R.color.item_channel_bg);
                } else {
                    h.itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
                    ((OnEpgChannelListener) ((MultiTypeAdapter) owner).host).onEpgChannelSelected((EPGChannel) item, pos, false, false);
                }
                break;
            }
            case 5: {

                // Search results of MediaListAdapter, here channels. Kinds 5, 6 and the default
                // report through labels with false, where SelectTouchListener passes true for the
                // same rows.
                View view1 = ((ChannelResultHolder) holder).itemView;
                if (!hasFocus) {
                    view1.setBackgroundResource(R.drawable.search_item_bg);

                } else {

                    ((OnChannelSelectListener) ((MediaListAdapter) owner).labels).onSelect((EPGChannel) item, position, false);

                    view1.setBackgroundResource(R.drawable.search_focused_bg);

                }
                break;
            }
            case 6: {

                View view2 = ((SeriesResultHolder) holder).itemView;
                if (!hasFocus) {
                    view2.setBackgroundResource(R.drawable.search_item_bg);

                } else {

                    ((OnChannelSelectListener) ((MediaListAdapter) owner).labels).onSelect((SeriesModel) item, position, false);

                    view2.setBackgroundResource(R.drawable.search_focused_bg);
                }
                break;
            }

            // CategoryAdapter2 rows use CountViewHolder and, unlike kind 3, report every focus
            // gain without a skip flag.
            case 7: {

                CategoryModel model = (CategoryModel) item;

                CategoryAdapter2 ca = (CategoryAdapter2) owner;
                boolean gridMode = ca.gridMode;

                View vhLive = ((CountViewHolder) holder).itemView;

                if (!hasFocus) {


                    if (gridMode) {
                        vhLive.setBackgroundResource(R.drawable.item_channel_grid_bg);
                    } else
                        vhLive.setBackgroundResource(R.color.item_channel_bg);

                } else {

                    ca.listener.onItemSelected(model, position, false);


                    if (gridMode) {

                        vhLive.setBackgroundResource(R.drawable.item_channel_grid_selected_bg);

                    } else
                        vhLive.setBackgroundResource(R.drawable.live_teim_focus_bg);

                }

                break;
            }
            default: {
                // Any other kind value is treated as a movie search result.
                View view3 = ((MovieResultHolder) holder).itemView;
                if (!hasFocus) {
                    view3.setBackgroundResource(R.drawable.search_item_bg);

                } else {

                    ((OnChannelSelectListener) ((MediaListAdapter) owner).labels).onSelect((MovieModel) item, position, false);

                    view3.setBackgroundResource(R.drawable.search_focused_bg);
                }
                break;
            }
        }
    }

    /**
     * The parameter types match the casts that case 1 performs, so this path cannot pair kind 1
     * with the wrong classes.
     */
    public FocusListener(SeasonEpisodeAdapter owner, EpisodeModel item, int position, EpisodeHolder holder) {
        this.kind = 1;
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    /**
     * The typed parameters match case 4's casts in the same way.
     */
    public FocusListener(MultiTypeAdapter owner, LiveChannelViewHolder holder, int position, EPGChannel item) {
        this.kind = 4;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }
}
