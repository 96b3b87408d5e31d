/*
 * Callback that receives each converted Location from a backend, whether it succeeded or failed.
 */
package com.cyroza.mobile.frame.lbs;

import com.cyroza.mobile.frame.lbs.location.Location;

public interface GLocationListener {
    void onLocation(Location location);
}
