/*
 * Loads and shows one movie. onCreate looks the movie up in ChannelRepository, fills in what it
 * already knows and sets up the cast row. Then it either asks the panel for details or goes
 * straight to loadCast. The panel answer reaches showMovieInfo, which fills the fields and ends by
 * calling loadCast, and the cast answer reaches showCast. loadCast needs tmdbId: it is first taken
 * from the stored movie and replaced by a non-empty panel value. Play and the favourite button
 * need movie, so both do nothing when no stored movie matched.
 */
package com.minezo.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.minezo.tv.R;
import com.minezo.tv.activities.mobile.MovieMobilePlayer;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.MovieInfoResponse;
import com.minezo.tv.models.MovieModel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.LiveHorizontalGridView;

import java.util.ArrayList;
import java.util.List;

import api.MovieApiService;
import app.adapters.MediaListAdapter;
import app.init.AppInitializer;
import base.LiveChannelHost;
import config.ApiConfig;
import repository.ChannelRepository;

/**
 * A movie's details, opened from the movie grids and the search with the extras "name",
 * "stream_id" and "category_name": name, plot and rating from the panel (get_vod_info, through
 * MovieInfoCallback 1), the cast from the movie database (MovieInfoCallback 0; an actor opens
 * MovieCreditActivity), play in the player the settings name, and the favourite mark.
 */
public class MovieInfoActivity extends LiveChannelHost implements View.OnClickListener {
    /**
     * Supplies the login type, server address, credentials and player type that the lookup, the
     * requests and play depend on.
     */
    public SessionHelper prefHelper;
    /**
     * Must be set before showMovieInfo runs, because that method calls getInfo() on it without a
     * null check.
     */
    public MovieInfoResponse movieInfo;
    /**
     * Null when the repository finds no match; the poster then gets the default drawable, and play
     * and favourite return without acting.
     */
    public MovieModel movie;
    public WordModels words = new WordModels();
    /**
     * An empty tmdbId means no id is known and loadCast does nothing. description stays empty
     * until the panel sends a plot, and play passes it to the own player.
     */
    public String name, streamId, categoryName, tmdbId = "", description = "";
    public ImageView backgroundImage, posterImage;
    public ImageButton backButton;
    public TextView nameText, categoryText, yearText, ratingText, genreText, directorText, descriptionText, castLabel;
    public SimpleRatingBar ratingBar;
    public Button playButton, favButton;
    public LiveHorizontalGridView castList;
    public MediaListAdapter castAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_info);
        AppInitializer.init(this);
        prefHelper = new SessionHelper(this);
        words = AppHelper.getWordModels(this);
        backgroundImage = findViewById(R.id.image_bg);
        posterImage = findViewById(R.id.image_logo);
        backButton = findViewById(R.id.btn_back);
        nameText = findViewById(R.id.txt_name);
        categoryText = findViewById(R.id.txt_category);
        yearText = findViewById(R.id.txt_year);
        ratingText = findViewById(R.id.txt_rating);
        ratingBar = findViewById(R.id.rating_bar);
        genreText = findViewById(R.id.txt_genre);
        directorText = findViewById(R.id.txt_director);
        descriptionText = findViewById(R.id.txt_description);
        castLabel = findViewById(R.id.txt_cast);
        playButton = findViewById(R.id.btn_play);
        favButton = findViewById(R.id.btn_fav);
        castList = findViewById(R.id.recycler_cast);
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        favButton.setOnClickListener(this);

        name = getIntent().getStringExtra("name");
        streamId = getIntent().getStringExtra("stream_id");
        categoryName = getIntent().getStringExtra("category_name");
        // Playlist movies, and movies without an id, are found by name
        if (prefHelper.isM3u() || streamId == null || streamId.isEmpty()) {
            movie = ChannelRepository.getInstance().getMovieByName(name);
        } else {
            movie = ChannelRepository.getInstance().getMovieById(streamId);
        }
        nameText.setText(name);
        categoryText.setText(categoryName);
        Glide.with(this).load(movie != null ? movie.getStream_icon() : null).placeholder(R.drawable.default_bg).error(R.drawable.default_bg).into(posterImage);
        // This needs movie to be assigned already, because the label depends on that movie's
        // favourite flag.
        updateFavButton();
        playButton.setText(getString(R.string.browse_play));
        castLabel.setText(getString(R.string.browse_cast));
        // The cast label stays hidden until showCast receives a non-empty list.
        castLabel.setVisibility(View.GONE);

        castAdapter = new MediaListAdapter(0);
        castAdapter.extra = this;
        castAdapter.labels = new CatchUpCallback(3, this);
        // The adapter starts with an empty list, so the row can be drawn before the cast arrives.
        castAdapter.items = new ArrayList();
        castList.setAdapter(castAdapter);
        if (AppHelper.isTvDevice(this)) {
            // On TV the cast grid does not wrap around and keeps its focus across layouts; phones
            // use a plain horizontal list instead.
            castList.setLoop(false);
            castList.setPreserveFocusAfterLayout(true);
            castList.setOnChildViewHolderSelectedListener(new ViewHolderListener(28, new View[]{null}));
        } else {
            castList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }

        // This is only a first guess: showMovieInfo replaces it with the panel's tmdb id when that
        // id is non-empty.
        if (movie != null && movie.getTmdb_id() != null) {
            tmdbId = movie.getTmdb_id();
        }
        // A playlist login has no panel to ask; the cast is asked for with the stored movie id
        if (!prefHelper.isM3u() && streamId != null && !streamId.isEmpty()) {
            MovieApiService.create(prefHelper.getServerUrl())
                    .get_vod_info(prefHelper.getUsername(), prefHelper.getPassword(), streamId)
                    .enqueue(new MovieInfoCallback(this, 1));
        } else {
            loadCast(this);
        }
        // The play button gets the first focus.
        playButton.requestFocus();
    }

    /**
     * Shows the panel's details of movieInfo, then asks for the cast.
     */
    public static void showMovieInfo(MovieInfoActivity activity) {
        MovieInfoResponse.Info info = activity.movieInfo.getInfo();
        // Without info nothing is filled in and loadCast is never reached, because it runs only at
        // the end of this method.
        if (info == null) {
            return;
        }
        // The panel's name replaces the name from the extra only when the panel's name is not
        // empty.
        if (info.getName() != null && !info.getName().isEmpty()) {
            activity.nameText.setText(info.getName());
        }
        activity.description = info.getPlot() != null ? info.getPlot() : "";
        activity.descriptionText.setText(activity.description);
        activity.genreText.setText(info.getGenre());
        activity.directorText.setText(info.getDirector());
        // The release date and the duration are joined with two spaces. For example, "2020-05-01"
        // with "01:45:00" gives "2020-05-01  01:45:00", and no date gives just "01:45:00".
        String year = info.getReleasedate() != null ? info.getReleasedate() : "";
        if (info.getDuration() != null && !info.getDuration().isEmpty()) {
            year = year.isEmpty() ? info.getDuration() : year + "  " + info.getDuration();
        }
        activity.yearText.setText(year);
        showRating(activity.ratingText, activity.ratingBar, info.getRating());
        // Only the first backdrop in the list is loaded.
        if (info.getBackdrop_path() != null && !info.getBackdrop_path().isEmpty()) {
            Glide.with(activity).load(info.getBackdrop_path().get(0)).error(R.drawable.background1).into(activity.backgroundImage);
        }
        if (info.getMovie_image() != null && !info.getMovie_image().isEmpty()) {
            Glide.with(activity).load(info.getMovie_image()).error(R.drawable.default_bg).into(activity.posterImage);
        }
        if (info.getTmdb_id() != null && !info.getTmdb_id().isEmpty()) {
            activity.tmdbId = info.getTmdb_id();
        }
        loadCast(activity);
    }

    /**
     * The panel rates out of 10 and the bar out of 5; "N/A" when the panel gives no number.
     */
    static void showRating(TextView text, SimpleRatingBar bar, String rating) {
        try {
            // For example, "7.4" gives 3.7 both as text and on the bar. A null rating, an empty
            // one or one that is not a number throws, and the catch shows "N/A" with the bar at 0.
            float value = Float.parseFloat(rating) / 2.0F;
            text.setText(String.valueOf(value));
            bar.setRating(value);
        } catch (Exception e) {
            text.setText("N/A");
            bar.setRating(0);
        }
    }

    /**
     * Asks the movie database for the cast of tmdbId; without an id the cast row stays hidden.
     */
    static void loadCast(MovieInfoActivity activity) {
        if (activity.tmdbId == null || activity.tmdbId.isEmpty()) {
            return;
        }
        // The credits path is appended to the movie database's base URL, and the reply goes to
        // MovieInfoCallback kind 0.
        MovieApiService.create(ApiConfig.tmdbBaseUrl)
                .getCastModels(activity.tmdbId + "/credits?api_key=YOUR_TMDB_API_KEY&language=en-US")
                .enqueue(new MovieInfoCallback(activity, 0));
    }

    public static void showCast(MovieInfoActivity activity, List cast) {
        activity.castAdapter.items = cast;
        activity.castAdapter.notifyDataSetChanged();
        // The label is shown only for a non-empty list; a null or empty cast hides it.
        activity.castLabel.setVisibility(cast == null || cast.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * This only shows the no-information toast; the fields already filled stay as they are.
     */
    public final void onLoadFailed() {
        Toast.makeText(this, words.getNo_information(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_play) {
            play();
        } else if (id == R.id.btn_fav && movie != null) {
            // The new state is the opposite of the movie's current flag, and the movie is passed
            // to the repository by its name.
            boolean favorite = !movie.isIs_favorite();
            // The write lands later; the button and the toast show the new state at once
            ChannelRepository.getInstance().setMovieFavorite(movie.getName(), favorite, new MovieInfoCallback(this, 2));
            // After the change the button offers the opposite action, while the toast names the
            // action just taken.
            favButton.setText(favorite ? words.getRemove_favorites() : words.getAdd_to_favorite());
            Toast.makeText(this, favorite ? words.getAdd_to_favorite() : words.getRemove_favorites(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void updateFavButton() {
        // A missing movie counts as not a favourite, so the button offers adding.
        favButton.setText(movie != null && movie.isIs_favorite() ? words.getRemove_favorites() : words.getAdd_to_favorite());
    }

    /**
     * As a movie of the resume category: player type 0 is the own player (TV or phone), 1 VLC and
     * 2 another external player, with the install dialog when that player is missing.
     */
    public final void play() {
        if (movie == null) {
            return;
        }
        int playerType = prefHelper.getPlayerType();
        if (playerType == 0) {
            // The own player is the TV class on TV devices and the phone class elsewhere; it gets
            // the ids and text this screen has gathered.
            Intent intent = new Intent(this, AppHelper.isTvDevice(this) ? MoviePlayerActivity.class : MovieMobilePlayer.class);
            intent.putExtra("name", movie.getName());
            intent.putExtra("stream_id", movie.getStream_id());
            intent.putExtra("tmdb_id", tmdbId);
            intent.putExtra("description", description);
            intent.putExtra("category_name", categoryName);
            startActivity(intent);
            return;
        }
        // External players need a direct URL: a playlist login uses the movie's stored URL, and a
        // panel login builds one from the server, credentials, stream id and extension.
        String url = prefHelper.isM3u() ? movie.getUrl() : AppHelper.buildMovieUrl(prefHelper.getServerUrl(),
                prefHelper.getUsername(), prefHelper.getPassword(), movie.getStream_id(), movie.getExtension());
        // A false result from ExternalPlayerListener.play leads to the install dialog for that
        // player type.
        if (!ExternalPlayerListener.play(this, playerType, url, movie.getName())) {
            showExternalPlayerDialog(playerType);
        }
    }

    public final void showExternalPlayerDialog(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(words.getInstall_external_player());
        builder.setMessage(words.getWant_external_player());
        // The dialog cannot be cancelled, so the user must pick OK, which goes to
        // ExternalPlayerListener kind 1 with the type, or Cancel.
        builder.setCancelable(false);
        builder.setPositiveButton(words.getOk(), new ExternalPlayerListener(this, type, 1));
        builder.setNegativeButton(words.getCancel(), new DismissListener(1));
        builder.create().show();
    }
}
