package cn.com.cyroza.meixin.logic.location;

import java.io.Serializable;

/** A place picked on the map: its name, address, city, position and a picture of the map. */
public class LocationSearchResult implements Serializable {
    public String name;
    public String address;
    public String cityName;
    public String mapScreenShopPath;
    public double latitude;
    public double longitude;
}
