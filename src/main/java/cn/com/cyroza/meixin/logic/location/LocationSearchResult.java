package cn.com.cyroza.meixin.logic.location;

import java.io.Serializable;

/** A place picked on the map: its name, address, city, province, position and a picture of the map. */
public class LocationSearchResult implements Serializable {
    public String name;
    public String address;
    public String addressDetail;
    public String cityCode;
    public String cityName;
    public String provinceName;
    public String mapScreenShopPath;
    public double latitude;
    public double longitude;
}
