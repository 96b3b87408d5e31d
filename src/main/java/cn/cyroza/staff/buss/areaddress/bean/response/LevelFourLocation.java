package cn.cyroza.staff.buss.areaddress.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * The four area levels found for a longitude and latitude.
 */
public class LevelFourLocation extends MResponse {
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String districtId;
    private String districtName;
    private String townId;
    private String townName;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }
}
