/*
 * Glide request builder whose overrides call the superclass and cast the result back to this
 * class, so chained calls keep this type. Each cast holds only while the superclass returns this
 * builder or a copy made by clone; AppRequestManager creates its builders as this class.
 * useThumbnailSize applies a fixed 200 by 450 pixel size override.
 */
package app.init;

import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class AppRequestBuilder extends RequestBuilder {

    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    /**
     * Same as override(200, 450): a target width of 200 and a height of 450 pixels. It calls
     * super.override directly, so the override method below is bypassed.
     */
    public final AppRequestBuilder useThumbnailSize() {
        return (AppRequestBuilder) super.override(200, 450);
    }

    @Override
    public final AppRequestBuilder listener(RequestListener listener) {
        return (AppRequestBuilder) super.listener(listener);
    }

    /**
     * Declared to return RequestBuilder, but the returned object is still of this class after the
     * cast.
     */
    @Override
    public final RequestBuilder addListener(RequestListener listener) {
        return (AppRequestBuilder) super.addListener(listener);
    }

    @Override
    public final RequestBuilder clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public final RequestBuilder load(Integer num) {
        return (AppRequestBuilder) super.load(num);
    }

    @Override
    public final RequestBuilder load(String str) {
        // Routes through load(Object), which the Object overload below also uses.
        return (AppRequestBuilder) super.load((Object) str);
    }

    @Override
    public final RequestBuilder load(Object model) {
        return (AppRequestBuilder) super.load(model);
    }

    /**
     * Makes the same superclass apply call as apply, under another name and with a
     * BaseRequestOptions return type; it skips the apply override below.
     */
    public final BaseRequestOptions applyOptions(BaseRequestOptions requestOptions) {
        return (AppRequestBuilder) super.apply(requestOptions);
    }

    public final BaseRequestOptions cloneOptions() {
        // cloneOptions and cloneObject both delegate to clone, so both return the copy it makes.
        return (AppRequestBuilder) super.clone();
    }

    /**
     * Returns the clone typed as Object.
     */
    public final Object cloneObject() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public final BaseRequestOptions decode(Class cls) {
        return (AppRequestBuilder) super.decode(cls);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final BaseRequestOptions encodeFormat(android.graphics.Bitmap.CompressFormat format) {
        // Stored under BitmapEncoder.COMPRESSION_FORMAT through set, not through a superclass
        // method.
        return (AppRequestBuilder) set(BitmapEncoder.COMPRESSION_FORMAT, format);
    }

    @Override
    public final BaseRequestOptions placeholder(int i) {
        return (AppRequestBuilder) super.placeholder(i);
    }

    @Override
    public final BaseRequestOptions lock() {
        // Sets the superclass lock flag and returns this same instance.
        super.lock();
        return this;
    }

    @Override
    public final BaseRequestOptions centerCrop() {
        return (AppRequestBuilder) super.centerCrop();
    }

    @Override
    public final BaseRequestOptions centerInside() {
        return (AppRequestBuilder) super.centerInside();
    }

    @Override
    public final BaseRequestOptions circleCrop() {
        return (AppRequestBuilder) super.circleCrop();
    }

    @Override
    public final BaseRequestOptions override(int i, int i2) {
        return (AppRequestBuilder) super.override(i, i2);
    }

    @Override
    public final BaseRequestOptions fallback(int i) {
        return (AppRequestBuilder) super.fallback(i);
    }

    @Override
    public final BaseRequestOptions fitCenter() {
        return (AppRequestBuilder) super.fitCenter();
    }

    /**
     * encodeFormat stores its value through this method, so any change here also affects
     * encodeFormat.
     */
    @Override
    public final BaseRequestOptions set(Option optionKey, Object obj) {
        return (AppRequestBuilder) super.set(optionKey, obj);
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public final BaseRequestOptions dontAnimate() {
        return (AppRequestBuilder) super.dontAnimate();
    }

    @Override
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (AppRequestBuilder) super.theme(theme);
    }

    @Override
    public final BaseRequestOptions dontTransform() {
        return (AppRequestBuilder) super.dontTransform();
    }

    @Override
    public final RequestBuilder apply(BaseRequestOptions requestOptions) {
        return (AppRequestBuilder) super.apply(requestOptions);
    }
}
