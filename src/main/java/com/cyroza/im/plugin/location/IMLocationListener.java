package com.cyroza.im.plugin.location;

/**
 * Answer of the map plugin's one-off location request (IMapPlugin.getLocation).
 */
public interface IMLocationListener {
    void location(boolean isSuccess, double latitude, double longitude, String province, String cityCode, String city, String address);
}
