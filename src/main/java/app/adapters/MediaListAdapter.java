/*
 * Drives several media lists with one adapter class, showing cast members, hideable categories
 * with check boxes, live channels, series or movies according to the mode given at construction.
 * The three untyped fields change meaning by mode: for categories they hold the label array, the
 * checked flags and a listener; for the media modes, items is the list of models and extra the
 * Context or activity used for image loading. onCreateViewHolder and onBindViewHolder must agree
 * on the mode, because each bind casts the holder to the class that the matching create step
 * produced. Each bound row gets focus, click and touch listeners from shared classes, which are
 * told apart by a trailing number.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.tv.R;
import com.minezo.tv.activities.MovieInfoActivity;
import com.minezo.tv.models.CastModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.MovieModel;
import com.minezo.tv.models.SeriesModel;
import config.ApiConfig;

import java.util.List;

public final class MediaListAdapter extends RecyclerView.Adapter {
    // 0: cast, 1: hidden categories, 2: live channels, 3: series, other: movies
    public final int mode;
    /**
     * Read as a String[] of category names in mode 1, and cast to CatchUpCallback by the cast row
     * listeners in mode 0.
     */
    public Object labels;
    /**
     * The boolean[] of checked flags in mode 1, the MovieInfoActivity in mode 0, and a Context in
     * the other modes.
     */
    public Object extra;
    /**
     * A List of models in modes 0, 2 and 3 and the default movie mode, and the category listener
     * in mode 1.
     */
    public Object items;

    /**
     * Sets only the mode; the caller fills labels, extra and items afterwards, and in the list
     * modes getItemCount returns 0 while items is null.
     */
    public MediaListAdapter(int i) {
        this.mode = i;
    }

    /**
     * Hide-categories mode: strArr and checkedArray are read by position, and the row count comes
     * from strArr, so checkedArray needs at least as many entries.
     */
    public MediaListAdapter(String[] strArr, boolean[] checkedArray, functions.PairCallback hideCategoryListener) {
        this.mode = 1;
        this.labels = strArr;
        this.extra = checkedArray;
        this.items = hideCategoryListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        switch (mode) {
            case 0:
                CastHolder actorViewHolder = (CastHolder) itemHolder;
                RoundedImageView roundedImageView = actorViewHolder.castImage;
                MovieInfoActivity context = (MovieInfoActivity) extra;
                CastModel actor = (CastModel) ((List) items).get(position);
                // A null or empty profile path shows the bundled cast icon; otherwise the path is
                // appended to the image base URL, and the same icon serves as both placeholder and
                // error image.
                if (actor.getProfile_path() == null || actor.getProfile_path().equals("")) {
                    Glide.with(context).load(R.drawable.cast_icon).into(roundedImageView);
                } else {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(ApiConfig.imageBaseUrl + actor.getProfile_path()).placeholder(R.drawable.cast_icon)).error(R.drawable.cast_icon)).into(roundedImageView);
                }
                actorViewHolder.nameText.setText(actor.getName());
                View view = actorViewHolder.itemView;
                // Focus reports the actor with FALSE and a click reports it with TRUE, both
                // through the labels callback and at the row's current position.
                view.setOnFocusChangeListener(new FocusHighlightListener(this, actorViewHolder, actor));
                view.setOnClickListener(new CastClickListener(this, actorViewHolder, actor));
                return;
            case 1:
                CheckHolder checkHolder = (CheckHolder) itemHolder;
                CheckedTextView checkedTextView = checkHolder.checkText;
                checkedTextView.setText(((String[]) labels)[position]);
                // The check state is read directly from the flags array, so setAllChecked or any
                // outside change to that array shows up on the next bind.
                checkedTextView.setChecked(((boolean[]) extra)[position]);
                View view2 = checkHolder.itemView;
                view2.setOnClickListener(new SeasonClickListener(this, position, 0));
                view2.setOnFocusChangeListener(new HolderFocusListener(checkHolder, 0));
                return;
            case 2:
                ChannelResultHolder liveViewHolder = (ChannelResultHolder) itemHolder;
                EPGChannel liveChannel = (EPGChannel) ((List) items).get(position);
                TextView textView = liveViewHolder.nameText;
                textView.setText(liveChannel.getName());
                IconLoader.loadIcon((Context) extra, liveViewHolder.channelImage, liveChannel.getStream_icon(), liveViewHolder.logoImage);
                View a = liveViewHolder.itemView;
                // The listeners get codes 5, 11 and 0 here, 6, 12 and 1 for series, and 8, 14 and
                // 2 for movies; these numbers are all that separates the shared listener classes
                // by mode.
                a.setOnFocusChangeListener(new FocusListener(this, liveViewHolder, liveChannel, position, 5));
                a.setOnClickListener(new ItemClickListener(this, liveChannel, position, 11));
                a.setOnTouchListener(new SelectTouchListener(this, liveViewHolder, liveChannel, position, 0));
                return;
            case 3:
                SeriesResultHolder seriesViewHolder = (SeriesResultHolder) itemHolder;
                SeriesModel series = (SeriesModel) ((List) items).get(position);
                TextView textView2 = seriesViewHolder.nameText;
                textView2.setText(series.getName());
                IconLoader.loadIcon((Context) extra, seriesViewHolder.channelImage, series.getStream_icon(), seriesViewHolder.logoImage);
                View view3 = seriesViewHolder.itemView;
                view3.setOnFocusChangeListener(new FocusListener(this, seriesViewHolder, series, position, 6));
                view3.setOnClickListener(new ItemClickListener(this, series, position, 12));
                view3.setOnTouchListener(new SelectTouchListener(this, seriesViewHolder, series, position, 1));
                return;
            default:
                MovieResultHolder vodViewHolder = (MovieResultHolder) itemHolder;
                MovieModel movie = (MovieModel) ((List) items).get(position);
                TextView textView3 = vodViewHolder.nameText;
                textView3.setText(movie.getName());
                IconLoader.loadIcon((Context) extra, vodViewHolder.channelImage, movie.getStream_icon(), vodViewHolder.logoImage);
                View view4 = vodViewHolder.itemView;
                view4.setOnFocusChangeListener(new FocusListener(this, vodViewHolder, movie, position, 8));
                view4.setOnClickListener(new ItemClickListener(this, movie, position, 14));
                view4.setOnTouchListener(new SelectTouchListener(this, vodViewHolder, movie, position, 2));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cast, viewGroup, false);
                CastHolder actorViewHolder = new CastHolder(view);
                actorViewHolder.nameText = (TextView) view.findViewById(R.id.txt_name);
                actorViewHolder.castImage = (RoundedImageView) view.findViewById(R.id.image_vod);
                return actorViewHolder;
            case 1:
                View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hide_category, viewGroup, false);
                CheckHolder checkHolder = new CheckHolder(view2);
                checkHolder.checkText = (CheckedTextView) view2.findViewById(R.id.txt_name);
                return checkHolder;
            case 2:
                View view3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_live, viewGroup, false);
                ChannelResultHolder liveViewHolder = new ChannelResultHolder(view3);
                liveViewHolder.nameText = (TextView) view3.findViewById(R.id.txt_name);
                liveViewHolder.channelImage = (ImageView) view3.findViewById(R.id.image_channel);
                liveViewHolder.logoImage = (ImageView) view3.findViewById(R.id.image_logo);
                return liveViewHolder;
            case 3:
                View view4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_vod, viewGroup, false);
                SeriesResultHolder seriesViewHolder = new SeriesResultHolder(view4);
                seriesViewHolder.nameText = (TextView) view4.findViewById(R.id.txt_name);
                seriesViewHolder.channelImage = (ImageView) view4.findViewById(R.id.image_channel);
                seriesViewHolder.logoImage = (ImageView) view4.findViewById(R.id.image_logo);
                return seriesViewHolder;
            default:
                // Series and movies share the item_home_vod layout but use separate holder
                // classes, which mode 3 and the default bind branch cast to.
                View view5 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_vod, viewGroup, false);
                MovieResultHolder vodViewHolder = new MovieResultHolder(view5);
                vodViewHolder.nameText = (TextView) view5.findViewById(R.id.txt_name);
                vodViewHolder.channelImage = (ImageView) view5.findViewById(R.id.image_channel);
                vodViewHolder.logoImage = (ImageView) view5.findViewById(R.id.image_logo);
                return vodViewHolder;
        }
    }

    /**
     * Sets every flag up to the label count and rebinds all rows so the check boxes follow; the
     * flags array must be at least as long as the labels.
     */
    public void setAllChecked(boolean checked) {
        boolean[] checkedArray = (boolean[]) extra;
        for (int i = 0; i < ((String[]) labels).length; i++) {
            checkedArray[i] = checked;
        }
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        // Only cast mode uses positions as ids; the others return the default.
        switch (mode) {
            case 0: return position;
            default: return super.getItemId(position);
        }
    }
    @Override
    public final int getItemCount() {
        switch (mode) {
            // Category mode counts the labels, so the flags array is never used for the row count.
            case 1: return ((String[]) labels).length;
            case 0:
                List<CastModel> list = (List<CastModel>) items;
                // The list modes treat a null list as empty.
                return list == null ? 0 : list.size();
            case 2:
                List<EPGChannel> list1 = (List<EPGChannel>) items;
                return list1 == null ? 0 : list1.size();
            case 3:
                List<SeriesModel> list2 = (List<SeriesModel>) items;
                return list2 == null ? 0 : list2.size();
            default:
                List<MovieModel> list3 = (List<MovieModel>) items;
                return list3 == null ? 0 : list3.size();
        }
    }
}
