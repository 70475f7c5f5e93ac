package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a channel, poster or episode image with Glide. The logo view (the app's default logo)
 * shows while the url is empty, loading or failed, and is hidden once the image is in.
 */
public final class IconLoader {

    public static void loadIcon(Context context, ImageView image, String url, final ImageView logo) {
        logo.setVisibility(View.VISIBLE);
        if (url == null || url.isEmpty()) {
            Glide.with(context).clear(image);
            return;
        }
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                logo.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                logo.setVisibility(View.GONE);
                return false;
            }
        }).into(image);
    }
}
