/*
 * Holds one store's identity, address, type, distance and region ids and names, and moves it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * same sixteen strings and one flag in one fixed order, and CREATOR is what the platform calls to
 * rebuild instances from a Parcel.
 */
package com.cyroza.ecmall.business.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 门店信息
 */
public class StoreInfoBean extends RvBaseBean implements Parcelable {
    //门店编号
    public String storeId;
    //门店名称
    public String storeName;
    //门店地址
    public String storeAddress;
    //门店Logo
    public String storeLogo;
    //距离
    public String distance;
    //门店类型
    public String storeType;
    //门店类型编码
    public String storeTypeCode;

    /**
     * Written right after storeTypeCode in the parcel, though toString prints it last.
     */
    public String storeUrl;
    // 所在省份ID
    public String provinceId;
    // 所在城市ID
    public String cityId;
    // 所在区县ID
    public String districtId;
    // 所在区镇ID
    public String townId;
    // 所在省份名称
    public String provinceName;
    // 所在城市名称
    public String cityName;
    // 所在区县名称
    public String districtName;
    // 所在区镇名称
    public String townName;
    // 是否是当前门店
    public boolean isCurStore;

    /**
     * Prints every field of this class for logging; the order differs from the parcel order and
     * carries no meaning.
     */
    @Override
    public String toString() {
        return "StoreInfoBean{" +
                "storeId='" + storeId + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storeAddress='" + storeAddress + '\'' +
                ", storeLogo='" + storeLogo + '\'' +
                ", distance='" + distance + '\'' +
                ", storeType='" + storeType + '\'' +
                ", storeTypeCode='" + storeTypeCode + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", districtId='" + districtId + '\'' +
                ", townId='" + townId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", districtName='" + districtName + '\'' +
                ", townName='" + townName + '\'' +
                ", isCurStore=" + isCurStore +
                ", storeUrl='" + storeUrl + '\'' +

                '}';
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format: the Parcel constructor must read the same fields in
     * the same order, so a new field has to go in at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.storeId);
        dest.writeString(this.storeName);
        dest.writeString(this.storeAddress);
        dest.writeString(this.storeLogo);
        dest.writeString(this.distance);
        dest.writeString(this.storeType);
        dest.writeString(this.storeTypeCode);
        dest.writeString(this.storeUrl);
        dest.writeString(this.provinceId);
        dest.writeString(this.cityId);
        dest.writeString(this.districtId);
        dest.writeString(this.townId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.districtName);
        dest.writeString(this.townName);
        // The flag goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isCurStore ? (byte) 1 : (byte) 0);
    }

    public StoreInfoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later string into the wrong field.
     */
    protected StoreInfoBean(Parcel in) {
        this.storeId = in.readString();
        this.storeName = in.readString();
        this.storeAddress = in.readString();
        this.storeLogo = in.readString();
        this.distance = in.readString();
        this.storeType = in.readString();
        this.storeTypeCode = in.readString();
        this.storeUrl = in.readString();
        this.provinceId = in.readString();
        this.cityId = in.readString();
        this.districtId = in.readString();
        this.townId = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.districtName = in.readString();
        this.townName = in.readString();
        // Any nonzero byte reads back as true.
        this.isCurStore = in.readByte() != 0;
    }

    /**
     * Parcelable requires this public static CREATOR so the platform can unmarshal StoreInfoBean
     * instances and arrays.
     */
    public static final Parcelable.Creator<StoreInfoBean> CREATOR = new Parcelable.Creator<StoreInfoBean>() {
        @Override
        public StoreInfoBean createFromParcel(Parcel source) {
            return new StoreInfoBean(source);
        }

        @Override
        public StoreInfoBean[] newArray(int size) {
            // Returns an array of nulls; the platform fills the slots.
            return new StoreInfoBean[size];
        }
    };
}
