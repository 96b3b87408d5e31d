package com.cyroza.ecmall.business.bridge.im.param;

import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;

import java.io.Serializable;
import java.util.List;

/** What a forward sends: its type ("picture", "merge_forward", ...) and that type's content. */
public class ForwardMsgExtra implements Serializable {

    private String type;
    private List<String> picList;
    private int len;
    private String fileName;
    private String filePath;
    private String thumbPath;
    private ImShareBase imShareBase;
    private MultiFwdMsgExtra multiFwdMsgExtra;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public ImShareBase getImShareBase() {
        return imShareBase;
    }

    public void setImShareBase(ImShareBase imShareBase) {
        this.imShareBase = imShareBase;
    }

    public MultiFwdMsgExtra getMultiFwdMsgExtra() {
        return multiFwdMsgExtra;
    }

    public void setMultiFwdMsgExtra(MultiFwdMsgExtra multiFwdMsgExtra) {
        this.multiFwdMsgExtra = multiFwdMsgExtra;
    }
}
