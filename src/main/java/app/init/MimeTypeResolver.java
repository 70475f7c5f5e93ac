package app.init;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.RenderersFactory;

/**
 * Player building blocks shared by the players: data sources that send the user agent from the
 * settings, and the renderers factory.
 */
public class MimeTypeResolver {

    /** HTTP data sources sending the user agent (also used for DRM licence requests). */
    public static HttpDataSource.Factory buildHttpDataSourceFactory(Context context, String userAgent) {
        return new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
    }

    /** Data sources for any URI; network URIs go through the HTTP factory with the user agent. */
    public static DataSource.Factory buildDataSourceFactory(Context context, String userAgent) {
        return new DefaultDataSource.Factory(context, buildHttpDataSourceFactory(context, userAgent));
    }

    /** Default renderers; extension renderers, when present, are preferred or only added. */
    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionRenderer) {
        int mode = preferExtensionRenderer
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
        return new DefaultRenderersFactory(context.getApplicationContext()).setExtensionRendererMode(mode);
    }
}
