/*
 * Shows a season's episodes using one of two bindings fixed by the constructor's viewType: 0 uses
 * EpisodePlayHolder with a play icon, and any other value uses EpisodeRowHolder with a play
 * drawable beside the title. Callers set context, episodes, season, focusedPosition and dataSource
 * directly before binding. Each row is labelled from the season and its list position. Its image
 * is picked by the is_m3u preference and loaded through IconLoader, and the row at focusedPosition
 * takes focus. Only mode 0 attaches a FocusListener (kind 0), which passes focused episodes to
 * dataSource.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.LayoutInflater;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.google.gson.Gson;
import com.minezo.tv.R;
import com.minezo.tv.activities.SeriesPlayerActivity;
import com.minezo.tv.models.EpisodeModel;

import java.util.List;

public final class EpisodeAdapter extends Adapter {

    /**
     * Both onCreateViewHolder and onBindViewHolder switch on this field and ignore the view type
     * RecyclerView passes, so every row in one adapter uses the same holder class.
     */
    public final int viewType;
    /**
     * Zero-based: labels add one, so season 0 shows as S1.
     */
    public int season;
    public List<EpisodeModel> episodes;
    /**
     * In mode 0 this must be a SeriesPlayerActivity, because onBindViewHolder casts it.
     */
    public Context context;

    /**
     * The row that requests focus and is drawn selected when bound; every other row is drawn
     * unselected.
     */
    public int focusedPosition;

    /**
     * Read by FocusListener's kind 0 branch and cast to OnChannelSelectListener there.
     */
    public Object dataSource;

    public EpisodeAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EpisodePlayHolder holder;
        EpisodeRowHolder holder2;

        switch (this.viewType) {
            case 0: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode_play, parent, false);
                holder = new EpisodePlayHolder(rootView);

                holder.nameText = rootView.findViewById(R.id.txt_name);
                holder.episodeImage = rootView.findViewById(R.id.image_episode);
                holder.logoImage = rootView.findViewById(R.id.image_logo);
                holder.playImage = rootView.findViewById(R.id.image_play);

                return holder;
            }
            default: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode_play, parent, false);
                holder2 = new EpisodeRowHolder(rootView);

                holder2.nameText = rootView.findViewById(R.id.txt_name);
                holder2.episodeImage = rootView.findViewById(R.id.image_episode);
                holder2.logoImage = rootView.findViewById(R.id.image_logo);

                return holder2;
            }
        }

    }


    @Override
    public final void onBindViewHolder(final ViewHolder holder, final int position) {
        String imageUrl = null;
        switch (viewType) {
            case 0:
                final EpisodePlayHolder h = (EpisodePlayHolder) holder;
                final EpisodeModel episodeModel = episodes.get(position);

                TextView textView = h.nameText;
                ImageView playButton = h.playImage;
                View view = h.itemView;

                // Season 1 at position 4 gives "S2 .E5"; the episode number comes from the list
                // position, not from the model.
                textView.setText(String.format("S%d .E%d", season + 1, position + 1));

                SeriesPlayerActivity activity = (SeriesPlayerActivity) context;

                Gson gson = new Gson();

                SharedPreferences prefs = activity.getSharedPreferences(
                        "PREF", android.content.Context.MODE_PRIVATE);
                // A failing read, such as a value stored under this key with another type, falls
                // back to false.
                boolean prefUseM3u = false;
                try {
                    prefUseM3u = prefs.getBoolean("is_m3u", false);
                } catch (Exception e) {
                    prefUseM3u = false;
                }

                // M3U mode, or an episode without info, uses the stream icon; otherwise the info's
                // movie image is used.
                if (prefUseM3u || episodeModel.getInfo() == null) {
                    imageUrl = episodeModel.getStream_icon();
                } else {
                    imageUrl = episodeModel.getInfo().getMovie_image();
                }


                IconLoader.loadIcon(activity, h.episodeImage, imageUrl, h.logoImage);

                view.setOnClickListener(new ItemClickListener(this, episodeModel, position, 3));
                view.setOnFocusChangeListener(new FocusListener(this, h, episodeModel, position, 0));


                // Both branches set the play icon because holders are recycled. The focus listener
                // is attached just above, so the requestFocus on the matching row already reports
                // that episode to dataSource.
                if (focusedPosition != position) {

                    playButton.setVisibility(View.GONE);
                } else {

                    holder.itemView.requestFocus();
                    playButton.setVisibility(View.VISIBLE);

                }

                break;

            default:
                final EpisodeRowHolder h1 = (EpisodeRowHolder) holder;
                final EpisodeModel episodeModel1 = episodes.get(position);

                TextView textView2 = h1.nameText;

                View view2 = h1.itemView;


                textView2.setText(String.format("S%d .E%d", season + 1, position + 1));

                Gson gson2 = new Gson();

                SharedPreferences prefs2 = context.getSharedPreferences(
                        "PREF", android.content.Context.MODE_PRIVATE);
                boolean prefUseM3u2 = false;
                try {
                    prefUseM3u2 = prefs2.getBoolean("is_m3u", false);
                } catch (Exception e) {
                    prefUseM3u2 = false;
                }

                if (prefUseM3u2 || episodeModel1.getInfo() == null) {
                    imageUrl = episodeModel1.getStream_icon();
                } else {
                    imageUrl = episodeModel1.getInfo().getMovie_image();
                }


                IconLoader.loadIcon(context, h1.episodeImage, imageUrl, h1.logoImage);

                view2.setOnClickListener(new ItemClickListener(this, episodeModel1, position, 7));

                // The focused row gets the play drawable left of the title and the selected
                // background; other rows have both cleared.
                if (focusedPosition != position) {
                    textView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    view2.setBackgroundResource(R.drawable.item_episode_bg);

                } else {
                    textView2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play, 0, 0, 0);

                    view2.requestFocus();
                    view2.setBackgroundResource(R.drawable.item_episode_selected_bg);

                }
                break;

        }

    }

    @Override
    public final int getItemCount() {
        // Both modes count the same list, and null gives zero rows.
        switch (viewType) {
            case 0:
                return episodes == null ? 0 : episodes.size();
            default:
                return episodes == null ? 0 : episodes.size();
        }
    }

}
