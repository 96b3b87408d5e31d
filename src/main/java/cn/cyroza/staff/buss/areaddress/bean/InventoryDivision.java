package cn.cyroza.staff.buss.areaddress.bean;

import java.io.Serializable;

/**
 * An area of one level (1 province, 2 city, 3 district, 4 town) with the area above it, as the
 * chosen or located address is kept.
 */
public class InventoryDivision implements Serializable {
    public String divisionCode;
    public String divisionName;
    public int divisionLevel;
    public InventoryDivision parentDivision;
    public boolean isExpland;

    public InventoryDivision(int divisionLevel) {
        this.divisionLevel = divisionLevel;
    }
}
