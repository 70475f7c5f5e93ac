package app.init;

import a6.ResourceType;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import i6.RequestOptions;
import p5.CacheKey;
import r5.DownsampleStrategy;
import r5.OptionKey;
import t5.DiskCacheStrategy;

/**
 * Narrows the return type of the builder methods to AppRequestBuilder so chained calls keep this
 * type. Every cast assumes the superclass returns this builder or a copy of the same class; any
 * other type throws ClassCastException.
 */
public final class AppRequestBuilder extends RequestBuilder {

    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    public final AppRequestBuilder useThumbnailSize() {
        // Fixed target size of 200 by 450 pixels.
        return (AppRequestBuilder) super.override(200, 450);
    }

    @Override
    public final AppRequestBuilder G(ImageRequestListener listener) {
        return (AppRequestBuilder) super.G(listener);
    }

    @Override
    public final RequestBuilder A(ImageRequestListener listener) {
        return (AppRequestBuilder) super.A(listener);
    }

    @Override
    public final RequestBuilder D_2() {
        return (AppRequestBuilder) super.D_2();
    }

    @Override
    public final RequestBuilder load(Integer num) {
        return (AppRequestBuilder) super.load(num);
    }

    @Override
    public final RequestBuilder load(String str) {
        // Routes through K rather than super.load. J also goes through K, with a cache key.
        return (AppRequestBuilder) super.K(str);
    }

    @Override
    public final RequestBuilder J(CacheKey cacheKey) {
        return (AppRequestBuilder) super.K(cacheKey);
    }

    @Override
    public final RequestOptions applyOptions(RequestOptions requestOptions) {
        // applyOptions and apply both end in super.apply, so they behave the same way.
        return (AppRequestBuilder) super.apply(requestOptions);
    }

    @Override
    public final RequestOptions cloneOptions() {
        // cloneOptions and clone both delegate to D_2, so both return whatever copy D_2 makes.
        return (AppRequestBuilder) super.D_2();
    }

    @Override
    public final Object clone() {
        return (AppRequestBuilder) super.D_2();
    }

    @Override
    public final RequestOptions decode(Class cls) {
        return (AppRequestBuilder) super.decode(cls);
    }

    @Override
    public final RequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final RequestOptions resourceType(ResourceType resourceType) {
        // Stored as an option under ResourceType.OPTION through set, not through a superclass
        // method.
        return (AppRequestBuilder) set(ResourceType.OPTION, resourceType);
    }

    @Override
    public final RequestOptions placeholder(int i) {
        return (AppRequestBuilder) super.placeholder(i);
    }

    @Override
    public final RequestOptions lock() {
        // Only sets the flag and returns this same instance, without calling the superclass.
        this.locked = true;
        return this;
    }

    @Override
    public final RequestOptions centerCrop() {
        return (AppRequestBuilder) super.centerCrop();
    }

    @Override
    public final RequestOptions centerInside() {
        return (AppRequestBuilder) super.centerInside();
    }

    @Override
    public final RequestOptions circleCrop() {
        return (AppRequestBuilder) super.circleCrop();
    }

    @Override
    public final RequestOptions override(int i, int i2) {
        return (AppRequestBuilder) super.override(i, i2);
    }

    @Override
    public final RequestOptions fallback(int i) {
        return (AppRequestBuilder) super.fallback(i);
    }

    @Override
    public final RequestOptions fitCenter() {
        return (AppRequestBuilder) super.fitCenter();
    }

    @Override
    public final RequestOptions set(OptionKey optionKey, Object obj) {
        return (AppRequestBuilder) super.set(optionKey, obj);
    }

    @Override
    public final RequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public final RequestOptions dontAnimate() {
        return (AppRequestBuilder) super.dontAnimate();
    }

    @Override
    public final RequestOptions theme(Resources.Theme theme) {
        return (AppRequestBuilder) super.theme(theme);
    }

    @Override
    public final RequestOptions dontTransform() {
        return (AppRequestBuilder) super.dontTransform();
    }

    @Override
    public final RequestBuilder apply(RequestOptions requestOptions) {
        return (AppRequestBuilder) super.apply(requestOptions);
    }
}
