package com.minezo.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

/**
 * A leanback VerticalGridView whose selection can wrap around (down from the last item
 * to the first, up from the first to the last). Wrapping is off
 * unless setLoop(true) is called.
 */
public class LiveVerticalGridView extends VerticalGridView {
    public boolean loop = false;

    public LiveVerticalGridView(Context context) {
        super(context);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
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
            if (last > 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && selected == last) {
                setSelectedPosition(0);
                return true;
            }
            if (last > 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && selected == 0) {
                setSelectedPosition(last);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
