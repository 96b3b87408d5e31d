package com.cyroza.im.chat.goodnum.data;

/**
 * One article of an official account's multi-article message (MultiImageTextAdapter): its picture and the title
 * shown under it.
 */
public class MultiTextImageBean {
    private String imageUrl;
    private String bottomTitle;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }
}
