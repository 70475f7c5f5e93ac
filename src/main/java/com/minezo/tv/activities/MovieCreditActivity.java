/*
 * Shows one person's movie credits and a detail header for a chosen movie, for TV and phone
 * screens. onCreate reads a person id from the launching intent, wires the views and credit
 * adapter, and, if the id is positive, requests that person's movie credits with a
 * ResponseCallback tagged 0. showMovie fills the header from a MovieCreditModel and stores it in
 * the movie field, which the play and trailer buttons read. Until showMovie has run, movie is null
 * and both buttons do nothing. Trailer requests use a callback tagged 1, and the adapter's host is
 * a callback tagged 2.
 */
package com.minezo.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.minezo.tv.R;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.models.MovieCreditModel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.LiveHorizontalGridView;

import app.adapters.MultiTypeAdapter;
import api.MovieApiService;
import config.ApiConfig;
import app.init.AppInitializer;

import java.util.ArrayList;

public class MovieCreditActivity extends base.LiveChannelHost implements View.OnClickListener {

    public int personId;
    public MultiTypeAdapter creditAdapter;
    public final ArrayList items = new ArrayList();
    public WordModels words = new WordModels();
    public ImageView backgroundImage, logoImage;
    public ImageButton backButton;
    public LiveHorizontalGridView vodRecycler;
    public TextView nameText, yearText, ratingText, descriptionText;
    public SimpleRatingBar ratingBar;
    public Button playButton, trailerButton;

    // Holds the selected movie for actions
    public MovieCreditModel movie;

    /**
     * Handles D-pad focus between the back button and the action buttons. Moving down from back
     * makes back unfocusable before focusing play, so focus search cannot return to it. Moving up
     * from play or trailer makes it focusable again. Handled presses return true so the default
     * focus search does not also run; other keys go to the superclass.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (backButton.hasFocus()) {
                        backButton.setFocusable(false);
                        playButton.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (playButton.hasFocus() || trailerButton.hasFocus()) {
                        backButton.setFocusable(true);
                        backButton.requestFocus();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Dispatches on view id for the three buttons registered in onCreate. Play and trailer depend
     * on a movie already set by showMovie.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_play) {
            // Open SearchActivity with the movie title
            if (movie != null) {
                Intent intent = new Intent(MovieCreditActivity.this, SearchActivity.class);
                intent.putExtra("search_key", movie.getTitle());
                startActivity(intent);
            }
        } else if (id == R.id.btn_trailer) {
            // Fetch trailer videos
            if (movie != null) {
                // The movie id is prepended to the videos path, so a movie with id 550 requests
                // "550/videos?api_key=…" against the TMDB base URL.
                MovieApiService.create(ApiConfig.tmdbBaseUrl)
                        .getTmdbVideoModels(movie.getId() + "/videos?api_key=YOUR_TMDB_API_KEY")
                        .enqueue(new ResponseCallback(MovieCreditActivity.this, 1));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_creadit);

        AppInitializer.setup(MovieCreditActivity.this);
        words = AppHelper.getWordModels(MovieCreditActivity.this);

        backgroundImage = findViewById(R.id.movie_bg);
        logoImage = findViewById(R.id.image_logo);
        backButton = findViewById(R.id.btn_back);
        vodRecycler = findViewById(R.id.recycler_vod);
        nameText = findViewById(R.id.txt_name);
        yearText = findViewById(R.id.txt_year);
        ratingText = findViewById(R.id.txt_rating);
        descriptionText = findViewById(R.id.txt_description);
        ratingBar = findViewById(R.id.rating_bar);

        backButton.setOnClickListener(this);
        playButton = findViewById(R.id.btn_play);
        playButton.setOnClickListener(this);
        trailerButton = findViewById(R.id.btn_trailer);
        trailerButton.setOnClickListener(this);

        // RecyclerView Adapter
        ArrayList list = new ArrayList();
        // The adapter is built with an empty list, and its host is a separate callback instance
        // tagged 2, distinct from the request callbacks.
        MultiTypeAdapter adapter = new MultiTypeAdapter(2);
        adapter.selectedPosition = -1;
        adapter.context = this;
        adapter.data = list;
        creditAdapter = adapter;
        adapter.host = new ResponseCallback(MovieCreditActivity.this, 2);
        vodRecycler.setAdapter(adapter);

        // TV / Mobile specific settings
        if (AppHelper.isTvDevice(this)) {
            vodRecycler.setLoop(false);
            vodRecycler.setPreserveFocusAfterLayout(true);
            // A one-element array gives the listener one shared slot, starting at null.
            View[] mPreviousSelectedView = new View[]{null};

            vodRecycler.setOnChildViewHolderSelectedListener(
                    new ViewHolderListener(11, mPreviousSelectedView)
            );
        } else {
            // On non-TV devices the grid gets a plain horizontal LinearLayoutManager instead of
            // the TV selection listener.
            vodRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            vodRecycler.setHasFixedSize(true);
        }

        // Texts
        playButton.setText(words.getFind_movie());
        trailerButton.setText(words.getWatch_trailer());

        // A missing "person_id" extra yields 0, which skips the credits request and leaves the
        // list empty.
        personId = getIntent().getIntExtra("person_id", 0);
        getIntent().getStringExtra("name");

        if (personId > 0) {
            MovieApiService.create(ApiConfig.creditsBaseUrl)
                    .getMovieCreditModels(personId + "/movie_credits?api_key=YOUR_TMDB_API_KEY&language=en-US")
                    .enqueue(new ResponseCallback(MovieCreditActivity.this, 0));
        }

        // Sets the same starting focus state that dispatchKeyEvent maintains: play focused, back
        // unfocusable until the user presses up.
        backButton.setFocusable(false);
        playButton.requestFocus();
    }

    /**
     * Must run on the UI thread since it touches views; setting movie here is what enables the
     * play and trailer actions.
     */
    public final void showMovie(MovieCreditModel movieModel) {
        movie = movieModel;
        nameText.setText(movieModel.getTitle());
        descriptionText.setText(movieModel.getOverview());
        yearText.setText(movieModel.getRelease_date());

        // The vote average is halved to fit a five-star bar, so 7.4 shows as 3.7. Any exception
        // while reading or setting it falls back to "N/A" and an empty bar.
        try {
            ratingText.setText(movieModel.getVote_average() / 2.0F + "");
            ratingBar.setRating(movieModel.getVote_average() / 2.0F);
        } catch (Exception e) {
            ratingText.setText("N/A");
            ratingBar.setRating(0);
        }

        // A null or empty backdrop path falls back to a bundled drawable. Otherwise the path is
        // appended to the image base URL. Glide uses the application context, so loads are not
        // bound to this activity's lifecycle.
        if (movieModel.getBackdrop_path() != null && !movieModel.getBackdrop_path().isEmpty()) {
            Glide.with(getApplicationContext())
                    .load(ApiConfig.imageBaseUrl + movieModel.getBackdrop_path())
                    .into(backgroundImage);
        } else {
            Glide.with(getApplicationContext())
                    .load(R.drawable.background1)
                    .into(backgroundImage);
        }

        // The poster follows the same rule, with its own fallback drawable.
        if (movieModel.getPoster_path() != null && !movieModel.getPoster_path().isEmpty()) {
            Glide.with(getApplicationContext())
                    .load(ApiConfig.imageBaseUrl + movieModel.getPoster_path())
                    .into(logoImage);
        } else {
            Glide.with(getApplicationContext())
                    .load(R.drawable.default_bg)
                    .into(logoImage);
        }
    }
}
