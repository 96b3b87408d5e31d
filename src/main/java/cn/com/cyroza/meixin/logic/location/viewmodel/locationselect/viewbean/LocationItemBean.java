package cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean;

/** A located place as the location screens show it. */
public class LocationItemBean {
    private String country;
    private String title;
    private String adCode;
    private String addressDetail;
    private String cityCode;
    private String city;
    private String districtName;
    private String provinceName;
    private double longitude;
    private double latitude;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
