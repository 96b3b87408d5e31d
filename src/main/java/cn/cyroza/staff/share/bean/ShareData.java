package cn.cyroza.staff.share.bean;

import java.io.Serializable;

/**
 * What a screen wants shared: texts, link and picture, the platforms offered (names such as
 * "Wechat", "QQ", "miniprogram", "CopyLink"), the channel deciding the kind of share ("miniprogram",
 * "link"), and the coupon or mini-program card to draw.
 */
public class ShareData implements Serializable {

    private String title;
    private String shareDesc;
    private String shareUrl;
    private String shareImageUrl;
    private String channel;
    private String[] platform = new String[0];
    public Coupon coupon;
    public MiniProgramShare miniProgramShare;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String[] getPlatform() {
        return platform;
    }

    public void setPlatform(String[] platform) {
        this.platform = platform == null ? new String[0] : platform;
    }

    /** The coupon drawn on the coupon share card. */
    public static class Coupon implements Serializable {
        public String tip;
        public String title;
        public String content;
        public String couponTime;
        public String codeUrl;
    }
}
