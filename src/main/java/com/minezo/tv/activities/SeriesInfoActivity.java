/*
 * Shows one series' details and leads on to its seasons. onCreate reads the extras and looks the
 * series up in the local Realm store for its icon. It fills name, category and poster at once and,
 * for a panel login, starts get_series_info. When that answer arrives, SeriesInfoCallback calls
 * showInfo to overwrite the fields with the panel's details. The play button passes image, name
 * and id to the season screen, and imageUrl is shared by both steps, so that screen gets the panel
 * cover once loaded, else the local icon.
 */
package com.minezo.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.minezo.tv.R;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.SeriesInfoResponse;
import com.minezo.tv.models.SeriesModel;
import com.minezo.tv.models.WordModels;

import api.MovieApiService;
import app.init.AppInitializer;
import base.LiveChannelHost;
import repository.ChannelRepository;

/**
 * A series' details, opened from the series grids and the search with the extras "series_id",
 * "name" and "category_name": the panel's get_series_info (SeriesInfoCallback 1) fills cover, plot,
 * cast, genre and rating; the play button goes on to the seasons (SeasonActivity).
 */
public class SeriesInfoActivity extends LiveChannelHost implements View.OnClickListener {
    public SessionHelper prefHelper;
    /**
     * Replaced in onCreate by the word list of the chosen language.
     */
    public WordModels words = new WordModels();
    public SeriesModel series;
    /**
     * imageUrl changes from its initial value only when a local icon or a panel cover exists.
     */
    public String name, seriesId, categoryName, imageUrl = "";
    public ImageView backgroundImage, posterImage;
    public ImageButton backButton;
    public TextView nameText, categoryText, yearText, ratingText, genreText, directorText, castText, descriptionText;
    public SimpleRatingBar ratingBar;
    public Button playButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any findViewById, which would otherwise find no views.
        setContentView(R.layout.activity_series_info);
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
        castText = findViewById(R.id.txt_cast);
        descriptionText = findViewById(R.id.txt_description);
        playButton = findViewById(R.id.btn_play);
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // The play button is labelled for browsing seasons, since it opens the season list rather
        // than a player.
        playButton.setText(getString(R.string.browse_seasons));

        name = getIntent().getStringExtra("name");
        seriesId = getIntent().getStringExtra("series_id");
        categoryName = getIntent().getStringExtra("category_name");
        // A panel login with an id finds the stored series by series_id; a playlist login, or a
        // missing or empty id, matches the name exactly instead, which can find nothing and leave
        // series null.
        if (!prefHelper.isM3u() && seriesId != null && !seriesId.isEmpty()) {
            series = ChannelRepository.getInstance().realm.where(SeriesModel.class).equalTo("series_id", seriesId).findFirst();
        } else {
            series = ChannelRepository.getInstance().realm.where(SeriesModel.class).equalTo("name", name).findFirst();
        }
        if (series != null && series.getStream_icon() != null) {
            imageUrl = series.getStream_icon();
        }
        // These extras show at once, before any network answer.
        nameText.setText(name);
        categoryText.setText(categoryName);
        // default_bg shows while loading and when the load fails.
        Glide.with(this).load(imageUrl).placeholder(R.drawable.default_bg).error(R.drawable.default_bg).into(posterImage);
        // A playlist login has no panel to ask
        if (!prefHelper.isM3u() && seriesId != null && !seriesId.isEmpty()) {
            // The answer arrives on SeriesInfoCallback kind 1, which calls showInfo; this uses the
            // same condition as the lookup above.
            MovieApiService.create(prefHelper.getServerUrl())
                    .get_series_info(prefHelper.getUsername(), prefHelper.getPassword(), seriesId)
                    .enqueue(new SeriesInfoCallback(this));
        }
        playButton.requestFocus();
    }

    /**
     * Fills the detail fields from the panel's answer and is called only for a successful response
     * with a body. A missing info block leaves the values from the extras.
     */
    public final void showInfo(SeriesInfoResponse response) {
        SeriesInfoResponse.Info info = response.getInfo();
        if (info == null) {
            return;
        }
        // The name extra is kept unless the panel sends a non-empty name; the other text fields
        // are set even when the panel leaves them null.
        if (info.getName() != null && !info.getName().isEmpty()) {
            nameText.setText(info.getName());
        }
        descriptionText.setText(info.getPlot());
        genreText.setText(info.getGenre());
        directorText.setText(info.getDirector());
        castText.setText(info.getCast());
        yearText.setText(info.getReleaseDate());
        MovieInfoActivity.showRating(ratingText, ratingBar, info.getRating());
        // A panel cover replaces the local icon both on screen and in imageUrl, so the season
        // screen receives the cover.
        if (info.getCover() != null && !info.getCover().isEmpty()) {
            imageUrl = info.getCover();
            Glide.with(this).load(imageUrl).error(R.drawable.default_bg).into(posterImage);
        }
        // Only the first backdrop is shown; a null or empty list leaves the layout's background.
        if (info.getBackdrop_path() != null && !info.getBackdrop_path().isEmpty()) {
            Glide.with(this).load(info.getBackdrop_path().get(0)).error(R.drawable.background1).into(backgroundImage);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_play) {
            Intent intent = new Intent(this, SeasonActivity.class);
            intent.putExtra("image_url", imageUrl);
            // The stored series name is preferred over the extra, and a null id is sent as an
            // empty string.
            intent.putExtra("series_name", series != null ? series.getName() : name);
            intent.putExtra("series_id", seriesId != null ? seriesId : "");
            startActivity(intent);
        }
    }
}
