/*
 * Glide request manager whose as override creates every builder as an AppRequestBuilder, which
 * lets the casts here and in AppRequestBuilder succeed. Before storing default request options, it
 * converts any options that are not already a RequestOptions into a new RequestOptions.
 */
package app.init;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

public final class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder asDrawable() {
        // Goes through the as override below rather than the superclass, so the result is an
        // AppRequestBuilder.
        return (AppRequestBuilder) as(Drawable.class);
    }

    @Override
    public final RequestBuilder asBitmap() {
        // The cast relies on the superclass building the bitmap request through the overridden as.
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public final RequestBuilder load(Integer num) {
        return (AppRequestBuilder) super.load(num);
    }

    @Override
    public final RequestBuilder load(String str) {
        return (AppRequestBuilder) super.load(str);
    }

    /**
     * Builds the same request as load(String) but returns it as AppRequestBuilder, so callers need
     * no cast.
     */
    public final AppRequestBuilder loadUrl(String str) {
        return (AppRequestBuilder) super.load(str);
    }

    @Override
    public final RequestBuilder as(Class cls) {
        // Creates a new builder on each call, tied to this manager and to its Glide instance and
        // context.
        return new AppRequestBuilder(this.glide, this, cls, this.context);
    }

    @Override
    public final void setRequestOptions(RequestOptions requestTransformation) {
        // Options that are already a RequestOptions are stored as they are. Any other options are
        // applied to a new RequestOptions first, so the stored options are always of that type.
        if (requestTransformation instanceof RequestOptions) {
            super.setRequestOptions(requestTransformation);
            return;
        }
        super.setRequestOptions(new RequestOptions().apply(requestTransformation));
    }
}
