package com.minezo.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The sort drop-down of the movie and series screens: a plain Spinner.
 */
public class CustomSpinner extends Spinner {
    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
