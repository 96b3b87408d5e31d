/*
 * Returns Glide's request manager for a context, cast to GlideRequests; the cast throws
 * ClassCastException unless Glide produced that subclass.
 */
package com.cyroza.mobile.frame.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Package：com.cyroza.mobile.frame.image.glide
 * ClassName：GlideApp
 * Description：Get specific Requests
 */

public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
