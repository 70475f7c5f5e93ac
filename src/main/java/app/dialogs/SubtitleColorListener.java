package app.dialogs;

import android.graphics.Color;

/**
 * Run when the subtitle colour picker closes (kind 1): SubtitleFragment's two colour previews are
 * filled again from the stored colours.
 */
public final class SubtitleColorListener implements Runnable {
    public final SubtitleFragment fragment;

    public SubtitleColorListener(int kind, SubtitleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.textColorPreview.setBackgroundColor(Color.parseColor(fragment.styleHelper.getSubtitleColor()));
        fragment.bgColorPreview.setBackgroundColor(Color.parseColor(fragment.styleHelper.getSubtitleBackground()));
    }
}
