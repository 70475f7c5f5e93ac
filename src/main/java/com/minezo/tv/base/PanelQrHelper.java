package com.minezo.tv.base;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import config.ApiConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds a QR image request from the MAC and panel key shown in two TextViews and hands the
 * download to a PanelQrTask on a new thread. That task decodes the image and posts it back to the
 * ImageView. scheduleQrRefresh repeats the request later through delayed PanelQrDelayTask posts.
 */
public final class PanelQrHelper {

    public static void requestPanelQr(ImageView imageView, TextView macTextView, TextView keyTextView){
        if(imageView == null || macTextView == null || keyTextView == null){
            return;
        }

        String mac = String.valueOf(macTextView.getText()).trim();
        String panelKey = String.valueOf(keyTextView.getText()).trim();

        Log.d("TREND_QR", "request qr");

        // The log line above fires even when this returns early because either trimmed field is
        // empty.
        if(mac.length() == 0 || panelKey.length() == 0){
            return;
        }

        // Both values are URL-encoded. For example, the MAC "00:1A" becomes mac=00%3A1A.
        String url = ApiConfig.qrBaseUrl + "qr-panel.php?"
                + "mac=" + enc(mac) + "&key=" + enc(panelKey);

        final ImageView finalImageView = imageView;
        final String finalUrl = url;

        // The network download runs on its own thread, away from the UI thread.
        Thread thread = new Thread(new PanelQrTask(finalImageView, finalUrl));
        thread.start();
    }

    public static void scheduleQrRefresh(ImageView imageView, TextView macTextView, TextView keyTextView){
        if(imageView == null || macTextView == null || keyTextView == null){
            return;
        }

        // Posts two delayed tasks on the view's queue, at 600 ms and at 2000 ms.
        imageView.postDelayed(new PanelQrDelayTask(imageView, macTextView, keyTextView), 600L);
        imageView.postDelayed(new PanelQrDelayTask(imageView, macTextView, keyTextView), 2000L);
    }

    private static String enc(String input){
        try{
            return URLEncoder.encode(input, "UTF-8");
        }catch(UnsupportedEncodingException e){
            // The UTF-8 charset is always available, so this is rethrown as an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }
}
