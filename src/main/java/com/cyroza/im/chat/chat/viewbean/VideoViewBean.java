package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/**
 * A short video message row: the local video file, its cover picture and its length in seconds.
 */
public class VideoViewBean extends BaseViewBean {
    private String localUrl;
    private String imgUrl;
    private int playTime;

    public VideoViewBean() {
    }

    public VideoViewBean(XMessage message) {
        super(message);
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

}
