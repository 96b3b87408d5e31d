package cn.com.cyroza.meixin.common.location;

import java.io.Serializable;

/** A located position: longitude and latitude, the address found there and how the fix went (errorCode 0 is success). */
public class LocationBean implements Serializable {
    public double longitude;
    public double latitude;
    public int errorCode;
    public boolean isSuccess;
    public boolean isCache;
    public float accuracy;
    public String addressCode;
    public String address;
    public String country;
    public String province;
    public String city;
    public String cityCode;
    public String district;
    public String street;
    public String aoiName;
    public String poiName;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
