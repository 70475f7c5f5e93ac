package com.minezo.tv.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The movie player's own subtitle line over the video: a text view styled from the subtitle
 * settings (size, text and background colour).
 */
public class SubtitleView extends AppCompatTextView {
    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
