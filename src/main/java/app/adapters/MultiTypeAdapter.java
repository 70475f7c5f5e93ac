/*
 * Serves one RecyclerView whose rows are all of one kind, fixed per instance by viewType: 0
 * category names, 1 catch-up dates, 2 movie credits, 3 catch-up programs, 4 live EPG channels, 5
 * seasons, and any other value sub-settings labels. The untyped fields context, data and host are
 * cast in each branch, so they must hold matching types before binding. Bound rows get click,
 * long-click and focus listeners that hold this adapter. selectedPosition marks one highlighted
 * row, and the setters below change it and tell the RecyclerView which rows to redraw.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.minezo.tv.R;
import com.minezo.tv.activities.AddGroupActivity;
import com.minezo.tv.activities.AddGroupCallback;
import com.minezo.tv.activities.CatchUpActivity;
import com.minezo.tv.activities.CatchUpCallback;
import com.minezo.tv.activities.CreditsPresenterHost;
import com.minezo.tv.activities.MovieCreditActivity;
import com.minezo.tv.activities.SeasonActivity;
import com.minezo.tv.activities.SeasonCallback;
import com.minezo.tv.models.CatchUpEpg;
import com.minezo.tv.models.CatchupModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.MovieCreditModel;
import com.minezo.tv.models.Season;

import config.ApiConfig;
import base.LiveChannelHost;
import app.init.AppInitializer;

import java.util.ArrayList;
import java.util.List;

public final class MultiTypeAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Set at construction and never changed; onCreateViewHolder ignores its own viewType argument
     * and reads this field instead.
     */
    public final int viewType;
    public Object context;
    /**
     * A List for types 0, 3, 4 and 5, an ArrayList for types 1 and 2, and a String[] for the
     * sub-settings type.
     */
    public Object data;
    /**
     * The callback target for types 0, 1, 2, 4 and 5: AddGroupCallback, CatchUpCallback,
     * CreditsPresenterHost, OnEpgChannelListener and SeasonCallback respectively; the sub-settings
     * constructor stores a float[] here instead.
     */
    public Object host;

    /**
     * Builds a live channel list of type 4; the host must also be a Context, because binding casts
     * context to Context to read colors and load icons.
     */
    public MultiTypeAdapter(LiveChannelHost host, List<EPGChannel> channels, int selectedPosition, listeners.OnEpgChannelListener listener) {

        this.viewType = 4;
        this.context = host;
        // The channel list is stored by reference, so changes made to it appear on the next
        // rebind.
        this.data = channels;
        this.selectedPosition = selectedPosition;
        this.host = listener;
    }



    /**
     * Index of the highlighted row. It stays 0 under the int-only constructor until a setter
     * changes it, and setSelectedPosition treats -1 as meaning no earlier row.
     */
    public int selectedPosition;

    /**
     * Sets only the type; context, data and host stay null and must be assigned before the adapter
     * is counted or bound.
     */
    public MultiTypeAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        int i = this.viewType;
        Object obj = this.data;
        Object context = this.context;
        switch (i) {
            case 0:
                CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
                Context activityContext = (AddGroupActivity) context;
                String category = (String) ((List<?>) obj).get(position);
                categoryHolder.nameText.setText(category);

                android.view.View listItemView = categoryHolder.itemView;

                // Focus styling
                listItemView.setOnFocusChangeListener(new FocusChangeListener(this, categoryHolder, position, 0));
                // Styling is applied here as well as on focus changes because a recycled view may
                // already hold focus; when it does, binding also reports the category to the host.
                this.bindCategoryFocus(categoryHolder, position, listItemView.isFocused());

                // Click and long click
                listItemView.setOnClickListener(new ItemClickListener(this, position, category, 0));
                // The long press reports the name to the host through ItemLongClickListener kind
                // 0, casting host to AddGroupCallback.
                listItemView.setOnLongClickListener(new ItemLongClickListener(this, category, position, 0));

                // Selected color logic
                int selected = this.selectedPosition;
                TextView nameText = categoryHolder.nameText;

                // Row 0 never turns yellow, so with selectedPosition 0 every row is white; with 2,
                // only row 2 is yellow.
                if (selected == position && position != 0) {
                    nameText.setTextColor(activityContext.getColor(R.color.yellow));
                } else {
                    nameText.setTextColor(activityContext.getColor(R.color.white));
                }
                break;
            case 1:
                CatchUpDateViewHolder dateHolder = (CatchUpDateViewHolder) holder;

                CatchupModel catchupModel = (CatchupModel) ((ArrayList<?>) obj).get(position);

                dateHolder.weekText.setText(catchupModel.getDayofweek());
                dateHolder.dateText.setText(catchupModel.getName());

                android.view.View dateItemView = dateHolder.itemView;
                dateItemView.setOnFocusChangeListener(new FocusChangeListener(this, dateHolder, position, 2));
                dateItemView.setOnClickListener(new ItemClickListener(this, position, catchupModel, 2));
                // bindCatchUpFocus also sets the date text color from selectedPosition, so this
                // one call covers both focus and selection styling.
                this.bindCatchUpFocus(dateHolder, position, dateItemView.isFocused());
                break;
            case 2:
                CreditViewHolder creditHolder = (CreditViewHolder) holder;

                // As for the other types, context holds the activity and data holds the credit
                // list.
                MovieCreditActivity mobileActivity = (MovieCreditActivity) this.context;

                MovieCreditModel movieCreditModel = (MovieCreditModel) ((ArrayList<?>) obj).get(position);
                creditHolder.nameText.setText(movieCreditModel.getTitle());
                // The progress bar in a credit row is always hidden.
                creditHolder.progressBar.setVisibility(View.GONE);


                // The poster path is appended to ApiConfig.imageBaseUrl unchanged, with no
                // separator added.
                String posterUrl = ApiConfig.imageBaseUrl + movieCreditModel.getPoster_path();
                IconLoader.loadIcon(mobileActivity, creditHolder.posterImage, posterUrl, creditHolder.logoImage);

                // Click
                android.view.View itemView = creditHolder.itemView;
                itemView.setOnClickListener(new ItemClickListener(this, position, movieCreditModel, 5));
                itemView.setOnFocusChangeListener(new FocusHighlightListener(this, creditHolder, movieCreditModel, position));
                // Unselected rows are drawn at 95% scale on the group background with white text;
                // the selected row is full size with black, selected text.
                if (this.selectedPosition != position) {
                    itemView.setBackgroundResource(R.drawable.item_group_bg);
                    creditHolder.nameText.setTextColor(
                            mobileActivity.getColor(R.color.white)
                    );
                    itemView.setScaleX(0.95f);
                    itemView.setScaleY(0.95f);
                } else {
                    // The selected row also calls showMovie on the host, so every rebind of that
                    // row, for example after setSelectedPosition or refreshSelection, shows its
                    // movie again.
                    itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
                    creditHolder.nameText.setTextColor(
                            mobileActivity.getColor(R.color.black)
                    );
                    creditHolder.nameText.setSelected(true);
                    itemView.setScaleX(1f);
                    itemView.setScaleY(1f);
                    ((CreditsPresenterHost) this.host).showMovie(movieCreditModel);
                }


                break;
            case 3:
                ProgramViewHolder programHolder = (ProgramViewHolder) holder;

                CatchUpEpg catchUpEpg = (CatchUpEpg) ((List<?>)obj).get(position);

                programHolder.programText.setText(AppInitializer.formatTitle(catchUpEpg.getTitle()));
                // The start timestamp is multiplied by 1000L so the product is a long: 3,000,000
                // becomes 3,000,000,000, which is beyond int range.
                programHolder.timeText.setText(AppInitializer.formatTime(catchUpEpg.getStart_timestamp() * 1000L,(CatchUpActivity) this.context));

                // The catch-up icon shows only when has_archive equals 1, and the live label only
                // on the row at selectedPosition.
                TextView liveTextView = programHolder.liveText;
                android.widget.ImageView catchImageView = programHolder.catchImage;

                // catchImage visibility
                if (catchUpEpg.getHas_archive() == 1)
                    catchImageView.setVisibility(android.view.View.VISIBLE);
                else
                    catchImageView.setVisibility(android.view.View.GONE);



                // Live marker on the selected program
                if (this.selectedPosition == position)
                    liveTextView.setVisibility(android.view.View.VISIBLE);
                else
                    liveTextView.setVisibility(android.view.View.GONE);


                android.view.View programItemView = programHolder.itemView;
                programItemView.setOnFocusChangeListener(new FocusListener(this, programHolder, catchUpEpg, position, 2));
                programItemView.setOnClickListener(new ItemClickListener(this, catchUpEpg, position, 8));
                // #00FFFFFF has zero alpha, so the row background is fully transparent and a
                // recycled row loses any earlier color.
                programItemView.setBackgroundColor(android.graphics.Color.parseColor("#00FFFFFF"));
                break;
            case 4:
                LiveChannelViewHolder channelHolder = (LiveChannelViewHolder) holder;

                Context channelContext = (Context) this.context;
                // Reads this.data directly; it is the List stored by the constructor or by
                // setChannels.
                EPGChannel epgChannel = (EPGChannel) ((List<?>) this.data).get(position);

                TextView channelName = channelHolder.nameText;
                android.widget.ImageView channelCatchImage = channelHolder.catchImage;
                android.widget.ImageView channelLockImage = channelHolder.lockImage;
                android.widget.ImageView channelFavImage = channelHolder.favImage;
                android.view.View channelItemView = channelHolder.itemView;


                // Name
                channelName.setText(epgChannel.getName());

                // Number
                channelHolder.numText.setText(String.valueOf(epgChannel.getNum()));

                // Favorite
                if (epgChannel.is_favorite()) {
                    channelFavImage.setVisibility(android.view.View.VISIBLE);
                } else {
                    channelFavImage.setVisibility(android.view.View.GONE);
                }

                // Lock
                if (epgChannel.is_locked()) {
                    channelLockImage.setVisibility(android.view.View.VISIBLE);
                } else {
                    channelLockImage.setVisibility(android.view.View.GONE);
                }

                // Catch-up
                if (epgChannel.getTv_archive().equalsIgnoreCase("1")) {
                    channelCatchImage.setVisibility(android.view.View.VISIBLE);
                } else {
                    channelCatchImage.setVisibility(android.view.View.GONE);
                }

                // Glide Image
                IconLoader.loadIcon(channelContext, channelHolder.channelImage, epgChannel.getStream_icon(), channelHolder.logoImage);


                // Click
                channelItemView.setOnClickListener(new ItemClickListener(this, position, epgChannel, 10));
                channelItemView.setOnFocusChangeListener(new FocusListener(this, channelHolder, position, epgChannel));
                // Long presses go to ItemLongClickListener kind 1, which casts host to
                // OnEpgChannelListener.
                channelItemView.setOnLongClickListener(new ItemLongClickListener(this, epgChannel, position, 1));

                // Unlike type 0, row 0 can turn yellow here: whichever row equals selectedPosition
                // is highlighted.
                if (this.selectedPosition == position)
                    channelName.setTextColor(channelContext.getColor(R.color.yellow));
                else
                    channelName.setTextColor(channelContext.getColor(R.color.white));
                break;
            case 5:
                SeasonViewHolder seasonHolder = (SeasonViewHolder) holder;
                // Each bind reads the Season from the list and shows only its name.
                String seasonName = ((List<Season>) obj).get(position).getName();
                seasonHolder.nameText.setText(seasonName);

                android.view.View seasonItemView = seasonHolder.itemView;
                seasonItemView.setOnFocusChangeListener(new FocusChangeListener(this, seasonHolder, position, 4));
                // As with categories, focus is applied at bind, so a recycled view that is already
                // focused is styled and reported to SeasonCallback right away.
                this.bindSeasonFocus(seasonHolder, position, seasonItemView.isFocused());
                seasonItemView.setOnClickListener(new SeasonClickListener(this, position, 4));
                break;
            default:
                // Every viewType outside 0 to 5 binds as a sub-settings row, with data cast to
                // String[].
                player.SubSettingsViewHolder subHolder = (player.SubSettingsViewHolder) holder;
                View indicatorView = subHolder.indicator;
                View subItemView = subHolder.itemView;
                String[] titles = (String[]) this.data;

                // The label is set only when titles has an entry at this position; otherwise the
                // recycled view keeps its earlier text.
                if (titles.length > position) {
                    subHolder.label.setText(titles[position]);
                }

                if (position == this.selectedPosition) {
                    subItemView.setSelected(true);
                    indicatorView.setVisibility(View.VISIBLE);
                } else {
                    subItemView.setSelected(false);
                    // INVISIBLE rather than GONE keeps the space the indicator takes in the
                    // layout.
                    indicatorView.setVisibility(View.INVISIBLE);
                }
                subItemView.setOnClickListener(new player.SubSettingsClickListener(this, position));
                break;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int i = this.viewType;
        View view;
        switch (i) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_category, parent, false);
                CategoryViewHolder holder = new CategoryViewHolder(view);
                holder.nameText = view.findViewById(R.id.txt_name);
                return holder;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false);
                CatchUpDateViewHolder holder2 = new CatchUpDateViewHolder(view);
                holder2.weekText = view.findViewById(R.id.txt_week);
                holder2.dateText = view.findViewById(R.id.txt_date);
                return holder2;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_credit, parent, false);
                CreditViewHolder holder3 = new CreditViewHolder(view);
                holder3.posterImage = view.findViewById(R.id.image_vod);
                holder3.logoImage = view.findViewById(R.id.image_logo);
                holder3.nameText = view.findViewById(R.id.txt_name);
                holder3.progressBar = view.findViewById(R.id.seekBar);
                return holder3;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program, parent, false);
                ProgramViewHolder holder4 = new ProgramViewHolder(view);
                holder4.timeText = view.findViewById(R.id.txt_time);
                holder4.liveText = view.findViewById(R.id.txt_live);
                holder4.programText = view.findViewById(R.id.txt_program);
                holder4.descriptionText = view.findViewById(R.id.txt_program_description);
                holder4.catchImage = view.findViewById(R.id.catch_image);
                return holder4;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_channel, parent, false);
                LiveChannelViewHolder holder5 = new LiveChannelViewHolder(view);
                holder5.nameText = view.findViewById(R.id.txt_name);
                holder5.numText = view.findViewById(R.id.txt_num);
                holder5.channelImage = view.findViewById(R.id.image_channel);
                holder5.logoImage = view.findViewById(R.id.image_logo);
                holder5.favImage = view.findViewById(R.id.image_fav);
                holder5.catchImage = view.findViewById(R.id.image_catch);
                holder5.lockImage = view.findViewById(R.id.image_lock);
                return holder5;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_season, parent, false);
                SeasonViewHolder holder6 = new SeasonViewHolder(view);
                holder6.nameText = view.findViewById(R.id.txt_name);
                return holder6;
            default:
                // The sub-settings row is inflated with the host's Context, not the parent's.
                View subView = LayoutInflater.from(((player.SubSettingsHost) this.context).getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
                player.SubSettingsViewHolder subHolder = new player.SubSettingsViewHolder(subView);
                return subHolder;
        }
    }

    /**
     * Builds the sub-settings list of type 6: items are the labels, and the float[] goes into
     * host, which binding does not read.
     */
    public MultiTypeAdapter(player.SubSettingsHost owner, String[] items, float[] one) {
        this.viewType = 6;
        this.context = owner;
        this.data = items;
        this.host = one;
    }

    @Override
    public final int getItemCount() {
        int i = this.viewType;

        Object obj = this.data;

        // Types 1 to 5 treat null data as an empty list; type 0 and the sub-settings type read
        // data directly, so it must be set first.
        switch (i) {
            case 0:
                return ((List<?>) obj).size();
            case 1:
                java.util.ArrayList list = (java.util.ArrayList) obj;

                return (list == null) ? 0 : list.size();
            case 2:
                // Credits are counted from data, matching how they are bound.
                java.util.ArrayList creditList = (java.util.ArrayList) obj;

                return (creditList == null) ? 0 : creditList.size();
            case 3:
                java.util.List list2 = (java.util.List) obj;

                return (list2 == null) ? 0 : list2.size();
            case 4:
                java.util.List channelList = (java.util.List) obj;

                return (channelList == null) ? 0 : channelList.size();
            case 5:
                java.util.List seasonList = (java.util.List) obj;

                return (seasonList == null) ? 0 : seasonList.size();
            default:


                return ((String[]) obj).length;
        }
    }

    @Override
    public long getItemId(int position) {

        // Only category rows use their position as the id; every other type falls back to
        // RecyclerView's default.
        if (this.viewType != 0) {
            return super.getItemId(position);
        }

        return position;
    }

    // Category focus styling
    public void bindCategoryFocus(CategoryViewHolder holder, int position, boolean hasFocus) {
        View itemView = holder.itemView;
        // Losing focus only resets the background; gaining focus reports the name to the
        // AddGroupCallback host with FALSE, FALSE and then applies the focus drawable.
        if (!hasFocus) {
            itemView.setBackgroundResource(R.color.item_channel_bg);
            return;
        }
        String categoryName = (String) ((List<?>) this.data).get(position);
        ((AddGroupCallback) this.host).onItemSelected(categoryName, position, Boolean.FALSE, Boolean.FALSE);
        itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
    }

    // Catch-up date focus styling
    public void bindCatchUpFocus(CatchUpDateViewHolder holder, int position, boolean hasFocus) {
        TextView dateText = holder.dateText;
        View itemView = holder.itemView;
        CatchUpActivity context = (CatchUpActivity) this.context;
        CatchupModel catchupModel = (CatchupModel) ((ArrayList<?>) this.data).get(position);
        // Focus, not a click, reports the date to CatchUpCallback; the text color is then set from
        // selectedPosition whatever the focus state.
        if (hasFocus) {
            ((CatchUpCallback) this.host).onCatchUpSelected(catchupModel, position, Boolean.FALSE);
            itemView.setBackgroundResource(R.color.item_channel_bg);
        } else {
            itemView.setBackgroundColor(android.graphics.Color.parseColor("#00FFFFFF"));
        }
        if (position == this.selectedPosition) {
            dateText.setTextColor(context.getColor(R.color.yellow));
        } else {
            dateText.setTextColor(context.getColor(R.color.white));
        }
    }

    // Season focus styling
    public void bindSeasonFocus(SeasonViewHolder holder, int position, boolean hasFocus) {
        TextView nameText = holder.nameText;
        View itemView = holder.itemView;
        SeasonActivity context = (SeasonActivity) this.context;
        // Same pattern as catch-up dates: the focused Season is reported to SeasonCallback and the
        // selected one is colored yellow.
        if (hasFocus) {
            ((SeasonCallback) this.host).onSeasonSelected((Season) ((List<?>) this.data).get(position), position, Boolean.FALSE);
            itemView.setBackgroundResource(R.color.item_channel_bg);
        } else {
            itemView.setBackgroundResource(R.color.trans_parent);
        }
        if (position == this.selectedPosition) {
            nameText.setTextColor(context.getColor(R.color.yellow));
        } else {
            nameText.setTextColor(context.getColor(R.color.white));
        }
    }


    public void setSelectedPosition(int pos) {
        int old = selectedPosition;
        selectedPosition = pos;

        // Redraws only the old and new rows, and an old value of -1 refreshes only the new one.
        // Moving from 2 to 5 rebinds rows 2 and 5.
        if (old != -1) notifyItemChanged(old);
        notifyItemChanged(pos);
    }

    public void refreshSelection(int selection) {
        this.selectedPosition = selection;

        // Rebinds every row, which for the credit type also repeats showMovie for the selected
        // row.
        this.notifyDataSetChanged();
    }
    public void setDataAndSelection(int selection, List<?> list) {
        // Takes a List, so it suits types 0 to 5; the reference is stored, not copied, and every
        // row is rebound.
        this.data = list;
        this.selectedPosition = selection;
        this.notifyDataSetChanged();
    }


    /** The name the live screens call setDataAndSelection by. */
    public void setChannels(int selection, List<?> list) {
        setDataAndSelection(selection, list);
    }
}
