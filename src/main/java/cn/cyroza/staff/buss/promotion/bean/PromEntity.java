package cn.cyroza.staff.buss.promotion.bean;

import java.io.Serializable;

/**
 * One coupon or bean offer of an order: amounts, names and dates as shown, and whether it is
 * chosen ("Y"/"N").
 */
public class PromEntity implements Serializable {
    private String beanDesc;
    private String couponAmount;
    private String couponLabel;
    private String couponName;
    private String couponShowName;
    private String couponType;
    private String limitedAmount;
    private String startDate;
    private String expirationDate;
    private String selected;

    public String getBeanDesc() {
        return beanDesc;
    }

    public void setBeanDesc(String beanDesc) {
        this.beanDesc = beanDesc;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponLabel() {
        return couponLabel;
    }

    public void setCouponLabel(String couponLabel) {
        this.couponLabel = couponLabel;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponShowName() {
        return couponShowName;
    }

    public void setCouponShowName(String couponShowName) {
        this.couponShowName = couponShowName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getLimitedAmount() {
        return limitedAmount;
    }

    public void setLimitedAmount(String limitedAmount) {
        this.limitedAmount = limitedAmount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
