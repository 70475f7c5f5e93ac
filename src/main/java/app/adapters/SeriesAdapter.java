package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.R;
import com.minezo.tv.models.MovieModel;
import com.minezo.tv.models.SeriesModel;

import java.util.List;

/**
 * The poster grid of the movie and series screens. type 0 holds SeriesModel cards, type 1
 * MovieModel cards, alike on the first and second screens (secondScreen). repository is the
 * screen's RepositoryCallback, which the click, long-press and focus listeners read to reach the
 * screen.
 */
public final class SeriesAdapter extends RecyclerView.Adapter {
    public final Context host;
    public List items;
    public final int type;
    public int selectedPosition;
    public Object repository;

    public SeriesAdapter(Context host, List items, boolean secondScreen, int type) {
        this.host = host;
        this.items = items;
        this.type = type;
    }

    /**
     * Keeps the list given (a search result or a new category), not a copy.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod, parent, false);
        if (type == 0) {
            return new SeriesViewHolder(view);
        }
        return new VodItemHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        FocusChangeListener focusListener;
        if (type == 0) {
            SeriesViewHolder seriesHolder = (SeriesViewHolder) holder;
            SeriesModel series = (SeriesModel) items.get(position);
            seriesHolder.titleText.setText(series.getName());
            IconLoader.loadIcon(host, seriesHolder.posterImage, series.getStream_icon(), seriesHolder.logoImage);
            seriesHolder.favImage.setVisibility(series.is_favorite() ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new ItemClickListener(this, position, series, 15));
            itemView.setOnLongClickListener(new ItemLongClickListener(this, series, position, 2));
            focusListener = new FocusChangeListener(this, seriesHolder, position, 5);
        } else {
            VodItemHolder vodHolder = (VodItemHolder) holder;
            MovieModel movie = (MovieModel) items.get(position);
            vodHolder.nameText.setText(movie.getName());
            IconLoader.loadIcon(host, vodHolder.posterImage, movie.getStream_icon(), vodHolder.logoImage);
            vodHolder.favImage.setVisibility(movie.isIs_favorite() ? View.VISIBLE : View.GONE);
            // The resume percent of a started movie
            vodHolder.progressBar.setProgress(movie.getPro());
            vodHolder.progressBar.setVisibility(movie.getPro() > 0 ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new ItemClickListener(this, position, movie, 16));
            itemView.setOnLongClickListener(new ItemLongClickListener(this, movie, position, 3));
            focusListener = new FocusChangeListener(this, vodHolder, position, 7);
        }
        itemView.setOnFocusChangeListener(focusListener);
        // A recycled view that already has focus gets no focus event, so its look is set here.
        focusListener.onFocusChange(itemView, itemView.isFocused());
    }
}
