package com.minezo.tv.activities.mobile;

import android.os.Bundle;

import callbacks.ClickListener;

import com.minezo.tv.R;
import com.minezo.tv.activities.MoviePlayerActivity;

/**
 * The movie player on a phone: MoviePlayerActivity, where a tap on the picture shows or hides the
 * controls.
 */
public class MovieMobilePlayer extends MoviePlayerActivity {

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        findViewById(R.id.view_click).setOnClickListener(new ClickListener(this, 2));
    }
}
