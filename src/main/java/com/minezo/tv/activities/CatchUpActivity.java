/*
 * Shows the catch-up screen for one channel: it finds the channel in the repository's Realm, shows
 * its number, name and icon, and sets up two single-column grids, one for dates and one for
 * programs, each backed by an adapter that starts empty. It then asks the server for the channel's
 * full EPG asynchronously and hands the reply to a callback. Key handling moves focus between the
 * back button and the two grids. The back key returns a result to the caller and closes the
 * screen.
 */
package com.minezo.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.dialogs.ViewClickListener;
import app.adapters.MultiTypeAdapter;
import api.MovieApiService;
import base.LiveChannelHost;
import repository.ChannelRepository;
import app.init.AppInitializer;
import com.bumptech.glide.Glide;
import com.minezo.tv.R;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.helper.SessionHelper;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.WordModels;
import com.minezo.tv.view.LiveVerticalGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CatchUpActivity extends LiveChannelHost {

    /**
     * Checked by the right-arrow rule in dispatchKeyEvent: focus only jumps from the back button
     * to the program grid once this list is non-null and non-empty.
     */
    public List dateItems;

    public MultiTypeAdapter dateAdapter;

    /**
     * -1 means nothing is selected yet; while it stays -1 the up-arrow rule for the date grid does
     * not fire, because that rule needs index 0.
     */
    public int selectedDateIndex = -1;
    public int selectedEpgIndex = -1;

    public MultiTypeAdapter epgAdapter;
    public List programs;
    public LiveVerticalGridView dateGrid, epgGrid;
    public ImageView channelImage;
    public TextView channelName;
    public EPGChannel currentChannel;
    public ProgressBar progressBar;
    public SessionHelper sessionHelper;
    /**
     * Formats a date as the abbreviated month plus day of month, in the default locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
    /**
     * Formats a date as the full weekday name.
     */
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
    public ImageButton backButton;
    /**
     * Only the up-arrow rule reads this; at 0 it sends focus from the program grid to the back
     * button.
     */
    public int selectedEpgPosition = -1;

    public TextView catchUpText;

    public WordModels words = new WordModels();
    public ArrayList tempList;
    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_up);
        AppInitializer.init(this);

        sessionHelper = new SessionHelper(this);
        words = AppHelper.loadWords(this);

        // Init views
        channelImage = findViewById(R.id.channel_image);
        channelName = findViewById(R.id.channel_name);
        dateGrid = findViewById(R.id.date_list);
        epgGrid = findViewById(R.id.epg_list);
        catchUpText = findViewById(R.id.txt_catch);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        backButton = findViewById(R.id.image_back);
        // The back button starts unfocusable so D-pad focus lands in the grids; dispatchKeyEvent
        // makes it focusable only when moving up from a grid's first row, and clears that again
        // when leaving it.
        backButton.setFocusable(false);

        backButton.setOnClickListener(new ViewClickListener(1, this));

        dateGrid.setNumColumns(1);
        dateGrid.setLoop(false);
        dateGrid.setPreserveFocusAfterLayout(true);
        // A one-element array gives the listener a slot it can keep and write across selection
        // events.
        final View[] selectedDateView = {null};

        dateGrid.setOnChildViewHolderSelectedListener(new ViewHolderListener(2, selectedDateView));

        epgGrid.setNumColumns(1);
        epgGrid.setPreserveFocusAfterLayout(true);
        epgGrid.setLoop(false);
        final View[] selectedEpgView = {null};

        epgGrid.setOnChildViewHolderSelectedListener(new ViewHolderListener(3, selectedEpgView));

        catchUpText.setText(words.getCatch_up());
        ChannelRepository repository = ChannelRepository.getInstance();
        // Finds the first channel whose name field equals LTVApp.sessionId; the lines below read
        // it without a null check.
        currentChannel = repository.realm.where(EPGChannel.class).equalTo("name", LTVApp.sessionId).findFirst();
        channelName.setText(currentChannel.getNum() + " " + currentChannel.getName());
        // Glide's error() covers load failures that happen later; the catch covers a throw while
        // the request is being set up, falling back to the same logo.
        try {
            Glide.with(this).load(currentChannel.getStream_icon()).error(R.drawable.home_logo).into(channelImage);
        } catch (Exception e) {
            Glide.with(this).load(R.drawable.home_logo).error(R.drawable.home_logo).into(channelImage);
        }
        // Setup adapters
        ArrayList items = new ArrayList<>();
        CatchUpCallback catchUpCallback = new CatchUpCallback(0, this);
        dateAdapter = new MultiTypeAdapter(1);
        dateAdapter.selectedPosition = -1;
        dateAdapter.context = this;
        // Both adapters start with empty lists and no selected row (-1), so the grids are blank
        // until data arrives.
        dateAdapter.data = items;
        dateAdapter.host = catchUpCallback;
        dateGrid.setAdapter(dateAdapter);

        ArrayList epgs = new ArrayList<>();
        SeasonCallback seasonCallback = new SeasonCallback(this, 1);
        epgAdapter = new MultiTypeAdapter(3);
        epgAdapter.selectedPosition = -1;
        epgAdapter.context = this;
        epgAdapter.data = epgs;
        epgAdapter.host = seasonCallback;
        epgGrid.setAdapter(epgAdapter);

        // Shown before the request; the catch below hides it again if sending fails.
        progressBar.setVisibility(View.VISIBLE);
        try {
            // enqueue returns at once, and the server's reply goes to RepositoryCallback with code
            // 8.
            MovieApiService.create(sessionHelper.getServerUrl()).get_full_epg(sessionHelper.getUsername(), sessionHelper.getPassword(), currentChannel.getStream_id()).enqueue(new RepositoryCallback(8, this));
        } catch (Exception e) {
            // If building or sending the request throws, the screen shows a no-EPG message, leaves
            // programs empty and gives focus to the back button so the user can leave.
            Toast.makeText(this, words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            programs = new ArrayList<>();
            backButton.setFocusable(true);
            backButton.requestFocus();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key presses are handled here; key releases and unmatched keys go to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // The result always carries an "is_changed" extra with an empty string, and
                    // the key is consumed.
                    Intent intent = new Intent();
                    intent.putExtra("is_changed", "");
                    setResult(RESULT_OK, intent);
                    finish();
                    return true;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (backButton.hasFocus()) {
                        backButton.setFocusable(false);
                        dateGrid.requestFocus();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (backButton.hasFocus()) {
                        // With no dates loaded, right from the back button falls through to the
                        // default focus search.
                        if (dateItems != null && !dateItems.isEmpty()) {
                            backButton.setFocusable(false);
                            epgGrid.requestFocus();
                            return true;
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                    // If at the top of dateGrid
                    if (dateGrid.hasFocus() && selectedDateIndex == 0) {
                        backButton.setFocusable(true);
                        backButton.requestFocus();
                        return true;
                    }
                    // If at the top of epgGrid
                    if (epgGrid.hasFocus() && selectedEpgPosition == 0) {
                        backButton.setFocusable(true);
                        backButton.requestFocus();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
