package com.cyroza.im.chat.customexpression.model;

import com.cyroza.im.chat.customexpression.interfaze.ICustomExpressionImageManager.Type;

/**
 * The picture of a new custom expression after checking and copying: its kind, the copy's path,
 * MD5 and size.
 */
public class CompressedImageBean {
    private Type type;
    private String filePath;
    private String md5;
    private long fileSize;

    public CompressedImageBean(Type type) {
        this.type = type;
    }

    public CompressedImageBean(Type type, String filePath, String md5, long fileSize) {
        this.type = type;
        this.filePath = filePath;
        this.md5 = md5;
        this.fileSize = fileSize;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMd5() {
        return md5;
    }

    public long getFileSize() {
        return fileSize;
    }
}
