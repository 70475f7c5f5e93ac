package com.minezo.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.HorizontalGridView;

/**
 * A leanback HorizontalGridView whose selection can wrap around (right from the last
 * item to the first, left from the first to the last). Wrapping is off
 * unless setLoop(true) is called.
 */
public class LiveHorizontalGridView extends HorizontalGridView {
    public boolean loop = false;

    public LiveHorizontalGridView(Context context) {
        super(context);
    }

    public LiveHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (loop && event.getAction() == KeyEvent.ACTION_DOWN && getAdapter() != null) {
            int last = getAdapter().getItemCount() - 1;
            int selected = getSelectedPosition();
            if (last > 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && selected == last) {
                setSelectedPosition(0);
                return true;
            }
            if (last > 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && selected == 0) {
                setSelectedPosition(last);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
