package com.cyroza.ecmall.business.shareV2.entity;

import java.io.Serializable;

/**
 * A shared card sent in IM (goods, articles, links): title, content, picture, link, source and the tag on the
 * picture, with the colours of each text. Sent as the message's JSON extra.
 */
public class ImShareBase implements Serializable {

    private String title;
    private String titleColor;
    private String shareContent;
    private String shareContentColor;
    private String shareImg;
    private String shareUrl;
    private String originShareUrl;
    private String sourceContent;
    private String sourceContentColor;
    private String sourceIcon;
    private String imgTag;
    private String imgTagColor;
    private String imgTagBgColor;
    private String tagId;
    private String msg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContentColor() {
        return shareContentColor;
    }

    public void setShareContentColor(String shareContentColor) {
        this.shareContentColor = shareContentColor;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getOriginShareUrl() {
        return originShareUrl;
    }

    public void setOriginShareUrl(String originShareUrl) {
        this.originShareUrl = originShareUrl;
    }

    public String getSourceContent() {
        return sourceContent;
    }

    public void setSourceContent(String sourceContent) {
        this.sourceContent = sourceContent;
    }

    public String getSourceContentColor() {
        return sourceContentColor;
    }

    public void setSourceContentColor(String sourceContentColor) {
        this.sourceContentColor = sourceContentColor;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getImgTag() {
        return imgTag;
    }

    public void setImgTag(String imgTag) {
        this.imgTag = imgTag;
    }

    public String getImgTagColor() {
        return imgTagColor;
    }

    public void setImgTagColor(String imgTagColor) {
        this.imgTagColor = imgTagColor;
    }

    public String getImgTagBgColor() {
        return imgTagBgColor;
    }

    public void setImgTagBgColor(String imgTagBgColor) {
        this.imgTagBgColor = imgTagBgColor;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
