package com.cyroza.pop.popcomlib;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application (named in the manifest); LoginApp and ShopApp extend it.
 */
public class PopComApp extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
