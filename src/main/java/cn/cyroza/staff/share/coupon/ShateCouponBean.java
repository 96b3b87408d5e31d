/*
 * Parcelable carrier for coupon share text: four share fields and four coupon fields, all strings.
 * writeToParcel and the Parcel constructor must list the fields in the same order, since
 * readString returns values by position.
 */
package cn.cyroza.staff.share.coupon;

import android.os.Parcel;
import android.os.Parcelable;

public class ShateCouponBean implements Parcelable {
    public String shareTitle;
    public String shareDesc;
    public String shareUrl;
    public String shareImageUrl;

    public String tip;//使用说明
    public String title;//优惠券标题
    public String content;//优惠券内容
    public String couponTime;//优惠时间说明

    public ShateCouponBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes, so a new field has to be added at the same
     * position in both.
     */
    protected ShateCouponBean(Parcel in) {
        shareTitle = in.readString();
        shareDesc = in.readString();
        shareUrl = in.readString();
        shareImageUrl = in.readString();
        tip = in.readString();
        title = in.readString();
        content = in.readString();
        couponTime = in.readString();
    }

    /**
     * Used by the platform to rebuild single beans and arrays from a Parcel.
     */
    public static final Creator<ShateCouponBean> CREATOR = new Creator<ShateCouponBean>() {
        @Override
        public ShateCouponBean createFromParcel(Parcel in) {
            return new ShateCouponBean(in);
        }

        @Override
        public ShateCouponBean[] newArray(int size) {
            return new ShateCouponBean[size];
        }
    };

    /**
     * Zero, because the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(shareTitle);
        parcel.writeString(shareDesc);
        parcel.writeString(shareUrl);
        parcel.writeString(shareImageUrl);
        parcel.writeString(tip);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(couponTime);
    }
}
