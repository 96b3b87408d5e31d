package com.cyroza.im.chat.goodnum.data;

/**
 * The extra (JSON) of an official-account article message: title, subtitle, cover picture, the
 * link text at the bottom and the scheme the card opens.
 */
public class GoodNumMsgExtra {
    private String title;
    private String subTitle;
    private String imageUrl;
    private String bottomTitle;
    private String scheme;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }

    public String getScheme() {
        return scheme;
    }
}
