package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/**
 * A picture message row: local, remote, thumbnail and original picture addresses, size and the shown size.
 */
public class ImageViewBean extends BaseViewBean {
    private String localUrl;
    private String remoteUrl;
    private String thumbnail;
    private String originalUrl;
    private int size;
    private boolean original;
    private int imaRelWidth;
    private int imaRelHeight;
    private int extWidth;
    private int extHeight;

    public ImageViewBean() {
    }

    public ImageViewBean(XMessage message) {
        super(message);
        this.extWidth = message.getAttachWidth();
        this.extHeight = message.getAttachHeight();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public int getImaRelWidth() {
        return imaRelWidth;
    }

    public void setImaRelWidth(int imaRelWidth) {
        this.imaRelWidth = imaRelWidth;
    }

    public int getImaRelHeight() {
        return imaRelHeight;
    }

    public void setImaRelHeight(int imaRelHeight) {
        this.imaRelHeight = imaRelHeight;
    }

    public int getExtWidth() {
        return extWidth;
    }

    public int getExtHeight() {
        return extHeight;
    }

}
