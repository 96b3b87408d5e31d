package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/**
 * A location message row: the map picture, the address and the coordinates.
 */
public class LocationViewBean extends BaseViewBean {
    private String imgUrl;
    private String address;
    private String addressDetail;
    private double latitude;
    private double longitude;

    public LocationViewBean() {
    }

    public LocationViewBean(XMessage message) {
        super(message);
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
