/*
 * Lists a season's episodes for a SeasonActivity; each row shows a number, title, plot or resume
 * label, an image and a progress bar. Callers set activity, episodes, profile, seriesName,
 * resumeHelper and host before binding. host gets focus events through FocusListener's kind 1
 * branch. Resume progress comes from getContinuePercent under the key profile + seriesName +
 * episode title; the same value drives the bar, the label and FocusListener's bar visibility.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.minezo.tv.R;
import com.minezo.tv.activities.SeasonActivity;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.EpisodeModel;
import com.minezo.tv.models.ResumeModel;

import java.util.List;

public final class SeasonEpisodeAdapter extends Adapter {

    /**
     * Serves as Glide's context and the preferences source, and its imageUrl is the fallback
     * image.
     */
    public SeasonActivity activity;
    public List<EpisodeModel> episodes;
    /**
     * First part of the resume key: profile "p1", series "Show" and title "Ep 1" give "p1ShowEp
     * 1".
     */
    public String profile;
    public String seriesName;
    public SessionHelper resumeHelper;

    public com.minezo.tv.activities.CatchUpCallback host;

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A single layout and holder type serve every row.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
        EpisodeHolder holder;

        holder = new EpisodeHolder(rootView);

        holder.logoImage = rootView.findViewById(R.id.image_logo);
        holder.nameText = rootView.findViewById(R.id.txt_name);
        holder.numText = rootView.findViewById(R.id.txt_num);
        holder.descriptionText = rootView.findViewById(R.id.txt_description);
        holder.progressBar = rootView.findViewById(R.id.seekbar);

        return holder;

    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, final int position) {

        EpisodeHolder h = (EpisodeHolder) holder;
        String prof = profile;
        SeasonActivity activity = this.activity;

        final EpisodeModel episodeModel = episodes.get(position);
        TextView num = h.numText;
        TextView title = h.nameText;

        TextView desc = h.descriptionText;

        View view = h.itemView;
        ImageView image = h.logoImage;

        ProgressBar prg_cc = h.progressBar;

        num.setText(episodeModel.getEpisode_num());
        title.setText(episodeModel.getTitle());


        // Rows without info skip the plot. The resume label below then either overwrites the text
        // or hides the view, so stale text from a recycled holder never shows.
        if (episodeModel.getInfo() != null) {
            desc.setText(episodeModel.getInfo().getPlot());
        }


        // Image order: the episode's own movie image, else the activity's imageUrl, else the
        // bundled episode_icon, which is also the error image.
        if (episodeModel.getInfo() != null && episodeModel.getInfo().getMovie_image() != null && !episodeModel.getInfo().getMovie_image().isEmpty()) {

            RequestBuilder<Drawable> request = Glide.with(activity)
                    .load(episodeModel.getInfo().getMovie_image())
                    .error(R.drawable.episode_icon);

            request.placeholder(R.drawable.episode_icon).into(image);
        } else {

            if (activity.imageUrl == null || activity.imageUrl.isEmpty()) {
                Glide.with(activity)
                        .load(R.drawable.episode_icon)
                        .error(R.drawable.episode_icon)
                        .into(image);
            } else {
                Glide.with(activity)
                        .load(activity.imageUrl)
                        .error(R.drawable.episode_icon)
                        .placeholder(R.drawable.episode_icon)
                        .into(image);
            }


        }

        // The percent is used as progress directly; with ProgressBar's default max of 100, a value
        // of 40 fills two fifths of the bar.
        prg_cc.setProgress(getContinuePercent(prof + seriesName + episodeModel.getTitle()));

        int percent = getContinuePercent(prof + seriesName + episodeModel.getTitle());

        // A positive percent overwrites the plot with "Resume N%". Zero hides the view, plot
        // included, and a plot set above is shown again.
        trendSetContinueLabel(h, percent);
        if (percent <= 0 && episodeModel.getInfo() != null) {
            desc.setVisibility(View.VISIBLE);
        }

        // Same visibility rule as FocusListener's blur handling, so focus changes keep each bar as
        // bind left it.
        if (percent > 0) {
            prg_cc.setVisibility(View.VISIBLE);
        } else {
            prg_cc.setVisibility(View.GONE);
        }

        view.setOnFocusChangeListener(new FocusListener(this, episodeModel, position, h));
        view.setOnClickListener(new ItemClickListener(this, episodeModel, position, 4));
    }

    private static void trendSetContinueLabel(EpisodeHolder h, int percent) {
        TextView tv = h.descriptionText;
        // Does nothing when the layout has no description view.
        if (tv == null) return;
        if (percent > 0) {
            tv.setText("Resume " + percent + "%");
            tv.setTextColor(Color.parseColor("#FFFFFF"));
            tv.setBackgroundColor(0x00000000);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        if (episodes == null) {
            return 0;
        } else return episodes.size();
    }


    // Stored percent wins; otherwise falls back to the helper's resume list
    public final int getContinuePercent(String name) {
        int continuePercent = -1;

        SharedPreferences prefs = activity.getSharedPreferences(
                "trend_series_continue_watch", Context.MODE_PRIVATE);

        // A stored value of 0 or less, or the -1 default for a missing key, falls through to the
        // resume list.
        continuePercent = prefs.getInt("series_percent_" + name, -1);
        if (continuePercent > 0) {
            return continuePercent;
        }

        // The resume list entry names are matched case-insensitively against the full key. The
        // first match wins; with no match the result is 0, which callers treat as no progress.
        for (ResumeModel model : (List<ResumeModel>) resumeHelper.getResumeList()) {
            if (model.getName().equalsIgnoreCase(name)) {
                return model.getPro();
            }
        }
        return 0;
    }
}
