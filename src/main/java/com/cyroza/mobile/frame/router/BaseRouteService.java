package com.cyroza.mobile.frame.router;

import android.content.Context;

import com.cyroza.mobile.frame.gutils.AppUtils;

/** Base of the services {@link GRouter#navigationService} hands out (one instance per route). */
public abstract class BaseRouteService {

    /** The application the service runs in. */
    protected Context getContext() {
        return AppUtils.getContext();
    }
}
