/*
 * Plain data holder for one location result. It is filled through chained setters that each return
 * this, as AmapLocationService does when converting an SDK fix. Only setters and toString are
 * defined, so toString is the only way the values are read back here. A failed result carries just
 * the error fields and leaves the rest at their defaults.
 */
package com.cyroza.mobile.frame.lbs.location;

public class Location {

    /**
     * Numeric fields default to 0, so a failed result reports latitude and longitude 0 rather than
     * an absent value.
     */
    private int mLocationType = 0;                  //定位结果来源
    private double mLatitude = 0;                   //纬度
    private double mLongitude = 0;                  //经度
    private float mAccuracy;                        //精度信息
    private String mProvider;                       //定位提供者
    /**
     * Defaults to 0, the code AmapLocationService treats as success, so a Location built without
     * setErrorCode reads as successful.
     */
    private int mErrorCode;                         //错误码
    private String mErrorInfo;                      //错误信息
    private String mErrorDetail;                    //错误详情
    private String mCountry;                        //国家字符串
    /**
     * The other strings start null, but the province starts empty. When it is never set, toString
     * therefore prints mProvince='' rather than mProvince='null'.
     */
    private String mProvince = "";                        //省字符串
    private String mCity;                           //城市字符串
    private String mCityCode;                       //城市编码
    private String mDistrict;                       //区县字符串
    private String mAdCode;                         //区域编码
    private String mAddress;                        //地址字符串
    private String mPoiName;                        //当前的POI名称
    /**
     * Holds already formatted text, such as yyyy-MM-dd HH:mm:ss output from
     * GLocationUtils.formatTime, not a millisecond value.
     */
    private String mLocationTime;                   //定位时间

    /**
     * Each setter assigns one field and returns the same object. Nothing is validated, so null
     * strings and out-of-range coordinates are stored as given.
     */
    public Location setLocationType(int locationType) {
        this.mLocationType = locationType;
        return this;
    }

    public Location setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
        return this;
    }

    public Location setProvider(String provider) {
        this.mProvider = provider;
        return this;
    }

    public Location setCountry(String country) {
        this.mCountry = country;
        return this;
    }

    public Location setErrorInfo(String errorInfo) {
        this.mErrorInfo = errorInfo;
        return this;
    }

    public Location setProvince(String province) {
        this.mProvince = province;
        return this;
    }

    public Location setCity(String city) {
        this.mCity = city;
        return this;
    }

    public Location setLatitude(double latitude) {
        this.mLatitude = latitude;
        return this;
    }

    public Location setLongitude(double longitude) {
        this.mLongitude = longitude;
        return this;
    }

    public Location setAccuracy(float accuracy) {
        this.mAccuracy = accuracy;
        return this;
    }

    public Location setErrorDetail(String errorDetail) {
        this.mErrorDetail = errorDetail;
        return this;
    }

    public Location setCityCode(String cityCode) {
        this.mCityCode = cityCode;
        return this;
    }

    public Location setDistrict(String district) {
        this.mDistrict = district;
        return this;
    }

    public Location setAdCode(String adCode) {
        this.mAdCode = adCode;
        return this;
    }

    public Location setAddress(String address) {
        this.mAddress = address;
        return this;
    }

    public Location setPoiName(String poiName) {
        this.mPoiName = poiName;
        return this;
    }

    public Location setLocationTime(String locationTime) {
        this.mLocationTime = locationTime;
        return this;
    }

    /**
     * Lists the error fields first, then every other field; null strings appear as 'null' inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "Location{" +
                "mErrorCode=" + mErrorCode +
                ", mErrorInfo='" + mErrorInfo + '\'' +
                ", mErrorDetail='" + mErrorDetail + '\'' +
                ", mLocationType=" + mLocationType +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mAccuracy=" + mAccuracy +
                ", mProvider='" + mProvider + '\'' +
                ", mCountry='" + mCountry + '\'' +
                ", mProvince='" + mProvince + '\'' +
                ", mCity='" + mCity + '\'' +
                ", mCityCode='" + mCityCode + '\'' +
                ", mDistrict='" + mDistrict + '\'' +
                ", mAdCode='" + mAdCode + '\'' +
                ", mAddress='" + mAddress + '\'' +
                ", mPoiName='" + mPoiName + '\'' +
                ", mLocationTime='" + mLocationTime + '\'' +
                '}';
    }

}
