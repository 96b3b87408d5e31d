package com.cyroza.ecmall.core.util.location.bean;

import java.io.Serializable;

/** An administrative division (province, city, district, town) with its parent, for stock and delivery areas. */
public class InventoryDivision implements Serializable {
    public String divisionCode;
    public String divisionName;
    public int divisionLevel;
    public InventoryDivision parentDivision;
    public boolean isExpland;
    public String longitude;
    public String latitude;
    public String coordinateSource;
    public String addr_name;

    public InventoryDivision() {
    }

    public InventoryDivision(int divisionLevel) {
        this.divisionLevel = divisionLevel;
    }
}
