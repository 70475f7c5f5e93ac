/*
 * Worker-thread download of the QR image. It opens the URL with 10-second connect and read
 * timeouts and decodes the response as a Bitmap. It then posts a PanelQrSetTask through
 * imageView.post, so the view is changed only on its UI thread. A failed decode and any thrown
 * exception are both logged, and the view is left as it was.
 */
package com.minezo.tv.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class PanelQrTask implements Runnable {

    public final ImageView imageView;
    public final String url;

    public PanelQrTask(ImageView imageView, String url){
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void run(){
        Log.d("TREND_QR", "PanelQrTask.run started");
        try{
            URL qrUrl = new URL(this.url);

            Log.d("TREND_QR", "openConnection...");
            URLConnection conn = qrUrl.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            Log.d("TREND_QR", "getInputStream...");
            InputStream in = conn.getInputStream();

            Log.d("TREND_QR", "decodeStream...");
            // decodeStream returns null when the bytes are not a decodable image, which the check
            // below handles.
            Bitmap bitmap = BitmapFactory.decodeStream(in);

            in.close();

            if(bitmap == null){
                Log.e("TREND_QR", "bitmap is NULL");
                return;
            }

            Log.d("TREND_QR", "bitmap decoded OK, posting to ImageView");

            PanelQrSetTask task = new PanelQrSetTask(imageView, bitmap);
            imageView.post(task);
        }catch(Exception e){
            Log.e("TREND_QR", "PanelQrTask failed", e);
        }
    }
}
