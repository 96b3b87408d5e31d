package com.cyroza.mobile.frame.router.adapter;

import android.os.Bundle;

/** Turns a route's path (a URL) into the extras of the screen it opens. */
public abstract class ParametersPraserAdapter {
    public abstract Bundle praser(String path);

    /** The path the route is looked up by; the URL itself unless overridden. */
    public String getUrl(String url) {
        return url;
    }
}
