package cn.cyroza.staff.buss.areaddress.bean;

import java.io.Serializable;

/**
 * An address offered for quick choice: its four area levels, the street line, and whether it is
 * the one chosen.
 */
public class RecentlyAddress implements Serializable {
    public String id;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String districtId;
    public String districtName;
    public String townId;
    public String townName;
    public String address;
    public boolean isDefault;
}
