/*
 * Shows movie or series categories, each with the number of items it holds. Each bind asks
 * ChannelRepository for the category's movies (isMovie) or series, passing an empty string, isM3u
 * and 0, and shows the size of the returned list. Focus goes to FocusListener kind 7 and clicks go
 * to ItemClickListener kind 13; both get this adapter, the category and the bound position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.R;
import com.minezo.tv.models.CategoryModel;

import java.util.List;

import app.listeners.OnChannelSelectListener;
import repository.ChannelRepository;

/**
 * Movie or series categories with the number of items in each. selectedPosition marks the row
 * drawn in yellow. isM3u is the flag of the repository queries.
 */
public final class CategoryAdapter2 extends RecyclerView.Adapter {
    public final Context context;
    public List<CategoryModel> categories;
    public int selectedPosition;
    public final boolean gridMode;
    public final boolean isM3u;
    public final boolean isMovie;
    public final OnChannelSelectListener listener;

    public CategoryAdapter2(Context context, List<CategoryModel> categories, int selectedPosition, boolean gridMode, boolean isM3u, boolean isMovie, OnChannelSelectListener listener) {
        this.context = context;
        this.categories = categories;
        this.selectedPosition = selectedPosition;
        this.gridMode = gridMode;
        this.isM3u = isM3u;
        this.isMovie = isMovie;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // A null list gives an empty list view rather than an exception.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are wrapped in CountViewHolder, so the cast in onBindViewHolder holds in
        // grid and list mode alike.
        int layout = gridMode ? R.layout.item_live_category_grid : R.layout.item_live_category;
        return new CountViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountViewHolder h = (CountViewHolder) holder;
        CategoryModel category = categories.get(position);
        View view = h.itemView;
        h.nameView.setText(category.getName());
        // The count comes from a fresh repository query each time a row is bound, including when a
        // recycled row is bound again.
        int count = isMovie
                ? ChannelRepository.getInstance().getMoviesByCategory(category, "", isM3u, 0).size()
                : ChannelRepository.getInstance().getSeriesByCategory(category, "", isM3u, 0).size();
        h.countView.setText(String.valueOf(count));

        // New listeners are made on every bind so a recycled view carries its current position and
        // category, not those of its last use.
        view.setOnFocusChangeListener(new FocusListener(this, h, category, position, 7));
        view.setOnClickListener(new ItemClickListener(this, position, category, 13));

        // Both colours are set on every bind so a recycled row that was yellow turns white again;
        // with selectedPosition 2, only row 2 is yellow.
        int color = context.getColor(selectedPosition == position ? R.color.yellow : R.color.white);
        h.nameView.setTextColor(color);
        h.countView.setTextColor(color);
    }
}
