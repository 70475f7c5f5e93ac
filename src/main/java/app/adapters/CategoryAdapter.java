/*
 * Binds CategoryModel rows into a RecyclerView, each showing a name and a channel count queried
 * through ChannelRepository while the row is bound. gridMode, fixed at construction, picks the
 * layout and the count format. Rows inside the SessionHelper's group range count a group's
 * channels; every other row counts by category. Each bind attaches a FocusListener of kind 3,
 * which reads listener, gridMode and skipFirstFocus from this adapter and clears that flag, plus
 * an ItemClickListener. selectedPosition picks the row drawn in yellow.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import repository.ChannelRepository;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.minezo.tv.R;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;

import java.util.List;

import app.listeners.OnChannelSelectListener;

public final class CategoryAdapter extends Adapter {
    public final Context context;
    public final boolean gridMode;
    public List<CategoryModel> categories;
    public final OnChannelSelectListener listener;
    /**
     * Overwritten on every bind with the bound row's result, so it holds only the most recently
     * bound row's channels.
     */
    public io.realm.RealmResults channels;
    public final boolean includeAll;
    /**
     * Row drawn in yellow; position 0 is never highlighted, even when it matches.
     */
    public int selectedPosition;
    public final SessionHelper channelHelper;
    // In list mode the first focus event is ignored
    public boolean skipFirstFocus = true;

    public CategoryAdapter(Context context, List<CategoryModel> categories, boolean includeAll, boolean gridMode, int SelectedPosition, OnChannelSelectListener channelSelectListener) {
        this.context = context;
        this.categories = categories;
        this.listener = channelSelectListener;
        this.includeAll = includeAll;
        selectedPosition = SelectedPosition;
        this.gridMode = gridMode;

        // One SessionHelper per adapter, asked for group names on every bind.
        channelHelper = new SessionHelper(context);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts use NameCountHolder, so FocusListener's kind 3 cast holds in either mode.
        NameCountHolder holder;
        if (gridMode) {
            holder = new NameCountHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_category_grid, parent, false));
        } else {
            holder = new NameCountHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_category, parent, false));
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, final int position) {

        NameCountHolder h = (NameCountHolder) holder;

        CategoryModel categoryModel = categories.get(position);
        TextView titleTextView = h.name;
        View view = h.itemView;
        TextView countTextView = h.count;

        titleTextView.setText(categoryModel.getName());

        // Positions after the first five belong to the helper's groups
        if (position > 4 && position < (channelHelper.getGroupNames().size()) + 5) {

            // With three group names, the range check admits positions 5, 6 and 7, which read name
            // indices 0, 1 and 2 through position - 5.
            if (channelHelper.getGroupNames().size() > 0) {
                channels = ChannelRepository.getInstance().getChannelsInGroup("", channelHelper.getGroup((String) channelHelper.getGroupNames().get(position - 5)));
            }

        } else {
            channels = ChannelRepository.getInstance().getChannelsForCategory(categoryModel, "", includeAll, 0);
        }

        // Twelve channels show as "12 channels" in grid mode and as "12" in list mode.
        if (gridMode) {
            countTextView.setText(String.format("%s channels", String.valueOf(channels.size())));
        } else {
            countTextView.setText(String.valueOf(channels.size()));
        }

        // Row 0 hides its count, though a count is still computed and set above.
        if (position == 0) {
            countTextView.setVisibility(View.GONE);
        } else {
            countTextView.setVisibility(View.VISIBLE);

        }


        // Listeners are rebuilt on each bind so they carry the current position and model.
        view.setOnFocusChangeListener(new FocusListener(this, h, categoryModel, position, 3));
        view.setOnClickListener(new ItemClickListener(this, position, categoryModel, 9));


        // Both colors are reset in the else branch because a recycled holder may still be yellow
        // from an earlier row.
        if (selectedPosition == position && position != 0) {

            titleTextView.setTextColor(context.getColor(R.color.yellow));
            countTextView.setTextColor(context.getColor(R.color.yellow));
        } else {
            titleTextView.setTextColor(context.getColor(R.color.white));
            countTextView.setTextColor(context.getColor(R.color.white));

        }

    }

    @Override
    public final int getItemCount() {
        // A null list gives zero rows, so the adapter can exist before categories are set.
        if (categories == null) {
            return 0;
        } else return categories.size();
    }


}
