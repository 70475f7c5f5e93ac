/*
 * Runnable posted to an ImageView's queue that shows a decoded QR bitmap, doing nothing when the
 * view or the bitmap is null.
 */
package com.minezo.tv.base;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class PanelQrSetTask implements Runnable {

    public final ImageView imageView;
    public final Bitmap bitmap;

    public PanelQrSetTask(ImageView imageView, Bitmap bitmap){
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run(){
        if(imageView != null && bitmap != null){
            imageView.setImageBitmap(bitmap);
        }
    }
}
