/*
 * Holds the QR image and the two text views until its delayed run, then hands all three unchanged
 * to PanelQrHelper.requestPanelQr.
 */
package com.minezo.tv.base;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Asks for the panel QR again once its delay is over (PanelQrHelper.scheduleQrRefresh).
 */
public final class PanelQrDelayTask implements Runnable {

    public final ImageView imageView;
    public final TextView macTextView;
    public final TextView keyTextView;

    public PanelQrDelayTask(ImageView imageView, TextView macTextView, TextView keyTextView){
        this.imageView = imageView;
        this.macTextView = macTextView;
        this.keyTextView = keyTextView;
    }

    @Override
    public void run(){
        // Each run makes one call with the same three views; the task keeps no other state.
        PanelQrHelper.requestPanelQr(imageView, macTextView, keyTextView);
    }
}
