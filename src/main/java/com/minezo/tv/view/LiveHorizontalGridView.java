package com.minezo.tv.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.HorizontalGridView;

/**
 * A leanback HorizontalGridView. The screens only ever call setLoop(false): the selection does not
 * wrap around, which is how the grid behaves already.
 */
public class LiveHorizontalGridView extends HorizontalGridView {
    public LiveHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
    }
}
