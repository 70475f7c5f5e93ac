/*
 * Opens a movie from a grid once its PIN dialog has matched, reading the host activity's
 * preferences, open category and category names through casts chosen by kind. Outside the resume
 * category it only starts MovieInfoActivity. Inside it, the saved player type decides: 0 starts
 * the app's own player (TV or phone), 1 a named external video player, 2 another external player
 * through ExternalPlayerListener. When an external player cannot be started, the host activity
 * shows its external-player dialog for that type.
 */
package playback;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.minezo.tv.activities.ExternalPlayerListener;
import com.minezo.tv.activities.MovieActivity;
import com.minezo.tv.activities.MovieInfoActivity;
import com.minezo.tv.activities.MoviePlayerActivity;
import com.minezo.tv.activities.MovieSecondActivity;
import com.minezo.tv.activities.mobile.MovieMobilePlayer;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.MovieModel;

import app.init.AppInitializer;

/**
 * The PIN dialog's listener for an adult movie clicked in a movie grid (ItemClickListener): once
 * the PIN matches, the movie opens as an unlocked click would open it. kind 2 is MovieActivity,
 * kind 3 MovieSecondActivity.
 */
public class LockListener implements app.dialogs.LockListener {
    public final AppCompatActivity activity;
    public final MovieModel movie;
    /**
     * Any kind other than 2 is treated as MovieSecondActivity, so a host of another type throws
     * ClassCastException.
     */
    public final int kind;

    public LockListener(AppCompatActivity activity, MovieModel movie, int kind) {
        this.activity = activity;
        this.movie = movie;
        this.kind = kind;
    }

    @Override
    public final void onUnlocked() {
        SessionHelper prefHelper;
        CategoryModel category;
        String categoryName;
        switch (kind) {
            case 2: {
                MovieActivity movieActivity = (MovieActivity) activity;
                prefHelper = movieActivity.prefHelper;
                // The open category decides between the info screen and direct play, not the
                // movie's own category.
                category = (CategoryModel) movieActivity.categories.get(movieActivity.selectedCategory);
                categoryName = MovieActivity.categoryNameById(movie.getCategory_id());
                break;
            }
            default: {
                MovieSecondActivity movieSecondActivity = (MovieSecondActivity) activity;
                prefHelper = movieSecondActivity.prefHelper;
                category = (CategoryModel) movieSecondActivity.categories.get(movieSecondActivity.categoryPos);
                categoryName = MovieSecondActivity.getCategoryName(movie.getCategory_id());
                break;
            }
        }
        // M3U entries carry their own category name; portal movies have it looked up by
        // category_id.
        if (prefHelper.isM3u()) {
            categoryName = movie.getCategory_name();
        }
        // Outside the resume category the info screen opens; in it the movie plays at once.
        if (!category.getId().equalsIgnoreCase("resume_id")) {
            Intent intent = new Intent(activity, MovieInfoActivity.class);
            intent.putExtra("name", movie.getName());
            intent.putExtra("stream_id", movie.getStream_id());
            intent.putExtra("category_name", categoryName);
            activity.startActivity(intent);
            return;
        }
        // M3U movies store a full URL; portal movies get one built from the server, login, stream
        // id and extension. Only the external players use it.
        String movieUrl = prefHelper.isM3u() ? movie.getUrl()
                : AppHelper.buildMovieUrl(prefHelper.getServerUrl(), prefHelper.getUsername(), prefHelper.getPassword(),
                movie.getStream_id(), movie.getExtension());
        // A player type other than 0, 1 or 2 opens nothing.
        switch (prefHelper.getPlayerType()) {
            case 0: {
                // The app's own player receives the name, stream id and category rather than the
                // URL; TV devices get MoviePlayerActivity, other devices MovieMobilePlayer.
                Intent intent = new Intent(activity, AppHelper.isTvDevice(activity) ? MoviePlayerActivity.class : MovieMobilePlayer.class);
                intent.putExtra("name", movie.getName());
                intent.putExtra("stream_id", movie.getStream_id());
                intent.putExtra("description", "");
                intent.putExtra("category_name", categoryName);
                activity.startActivity(intent);
                break;
            }
            case 1:
                if (AppInitializer.findVlcPlayer(activity) != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("org.videolan.vlc");
                    intent.setDataAndTypeAndNormalize(Uri.parse(movieUrl), "video/*");
                    intent.putExtra("title", movie.getName());
                    intent.putExtra("from_start", true);
                    intent.putExtra("position", 90000L);
                    intent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                    activity.startActivity(intent);
                } else {
                    // With no such player installed, the host offers the type 1 dialog.
                    showExternalPlayerDialog(1);
                }
                break;
            case 2:
                // When play returns false the player was not started, and the type 2 dialog is
                // shown.
                if (!ExternalPlayerListener.play(activity, 2, movieUrl, movie.getName())) {
                    showExternalPlayerDialog(2);
                }
                break;
        }
    }

    /**
     * Chooses the host class by kind, as onUnlocked does, so kind 2 must come with a
     * MovieActivity.
     */
    private void showExternalPlayerDialog(int type) {
        if (kind == 2) {
            ((MovieActivity) activity).showExternalPlayerDialog(type);
        } else {
            ((MovieSecondActivity) activity).showExternalPlayerDialog(type);
        }
    }
}
