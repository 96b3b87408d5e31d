package com.cyroza.im.config.plugin;

import android.app.Activity;
import android.content.Context;

import com.cyroza.im.plugin.location.IMLocationListener;

/**
 * Map and location that a host app plugs into IM through IMPluginManager.setMapPlugin.
 */
public interface IMapPlugin {
    /** Finds the current location and tells the listener. */
    void getLocation(IMLocationListener listener);

    /** Opens the page to pick a location; the result comes back to the activity under requestCode. */
    void jumpLocationSelectPage(Activity activity, int requestCode, String from);

    /** Shows a location on the map. */
    void jumpLocationOnMapPage(Context context, double latitude, double longitude, String title, String address);
}
