/*
 * Adapts Glide's SimpleTarget callbacks to the app's own Target type. Each start, failure, ready
 * and clear event is passed on, so code outside Glide receives loaded resources.
 */
package com.cyroza.mobile.frame.image.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyroza.mobile.frame.image.factory.Target;

class GlideTarget extends SimpleTarget {

    final GlideLoader loader;
    final Target target;

    GlideTarget(GlideLoader loader, Target glideRequest) {
        this.loader = loader;
        this.target = glideRequest;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        target.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The value is stored before onResourceReady, so the callback can already read it from the
        // target.
        target.setValue(resource);
        target.onResourceReady(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        target.onLoadCleared(placeholder);
    }

    @Override
    public Request getRequest() {
        return super.getRequest();
    }
}
