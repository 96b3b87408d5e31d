package cn.com.cyroza.meixin.common.location;

import java.io.Serializable;

/** A position: longitude and latitude. */
public class LocationBean implements Serializable {
    public double longitude;
    public double latitude;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
