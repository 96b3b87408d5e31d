package com.cyroza.bus.share.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * What a poster shows: name, text, pictures, QR code, store footer, the goods' prices and coupons,
 * or a card picture the server drew.
 */
public class RenderParamBean implements Serializable {
    private String name;
    private String content;
    private String promDesc;
    private List<String> imgUrls;
    private String qrCodeImage;
    private String footLogoImg;
    private String storeName;
    private String cardImgUrl;
    private String smallCardImgUrl;
    private String visitingCard;
    private boolean videoLiveActivity;
    private ProductInfoBean productInfo;
    private ShareIncomImgBean shareIncomImgBean;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getPromDesc() {
        return promDesc;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getQrCodeImage() {
        return qrCodeImage;
    }

    public String getFootLogoImg() {
        return footLogoImg;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCardImgUrl() {
        return cardImgUrl;
    }

    public String getSmallCardImgUrl() {
        return smallCardImgUrl;
    }

    /** "isVisitedCard" when the poster is a visiting card. */
    public String isVisitingCard() {
        return visitingCard;
    }

    public boolean isVideoLiveActivity() {
        return videoLiveActivity;
    }

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public ShareIncomImgBean getShareIncomImgBean() {
        return shareIncomImgBean;
    }

    public void setPromDesc(String promDesc) {
        this.promDesc = promDesc;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    /** True when there is no picture (the list is absent or empty). */
    public boolean isImgUrls() {
        return imgUrls == null || imgUrls.isEmpty();
    }

    /** Whether the server drew a card picture. */
    public boolean isCardImgUrl() {
        return !TextUtils.isEmpty(cardImgUrl);
    }

    /** Whether there is a small card picture for the mini-program card. */
    public boolean isSmallCardImgUrl() {
        return !TextUtils.isEmpty(smallCardImgUrl);
    }

    public static class ProductInfoBean implements Serializable {
        private String shareCopy;
        private String bangBangCommission;
        private String commissionTip;
        private String itemLabelDesc;
        private String itemTypeDesc;
        private String salePrice;
        private String markingPrice;
        private String priceDesc;
        private String activityEndTime;
        private String groupUserNum;
        private String discountPrice;
        private String trueChoice;
        private String couponName;
        private String couponValueDesc;
        private String ticket;
        private String memberLabel;
        private String discount;

        public String getShareCopy() {
            return shareCopy;
        }

        public String getBangBangCommission() {
            return bangBangCommission;
        }

        public String getCommissionTip() {
            return commissionTip;
        }

        public String getItemLabelDesc() {
            return itemLabelDesc;
        }

        public String getItemTypeDesc() {
            return itemTypeDesc;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getMarkingPrice() {
            return markingPrice;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public String getGroupUserNum() {
            return groupUserNum;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getTrueChoice() {
            return trueChoice;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponValueDesc() {
            return couponValueDesc;
        }

        public String getTicket() {
            return ticket;
        }

        public String getMemberLabel() {
            return memberLabel;
        }

        public String getDiscount() {
            return discount;
        }
    }

    /** The size of the visiting-card picture. */
    public static class ShareIncomImgBean implements Serializable {
        private int imgWidth;
        private int imgHeight;

        public int getImgWidth() {
            return imgWidth;
        }

        public int getImgHeight() {
            return imgHeight;
        }
    }
}
