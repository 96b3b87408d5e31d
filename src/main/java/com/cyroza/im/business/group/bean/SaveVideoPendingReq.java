package com.cyroza.im.business.group.bean;

public class SaveVideoPendingReq {
    public String videoId;

    public SaveVideoPendingReq(String videoId) {
        this.videoId = videoId;
    }
}
