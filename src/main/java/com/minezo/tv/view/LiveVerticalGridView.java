package com.minezo.tv.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

/**
 * A leanback VerticalGridView. The screens only ever call setLoop(false): the selection does not
 * wrap around, which is how the grid behaves already.
 */
public class LiveVerticalGridView extends VerticalGridView {
    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
    }
}
