package com.cyroza.im.manager.attach.download;

/**
 * Size of a download and how much of it is done, in bytes.
 */
public class loadInfo {
    private final int fileSize;
    private final int completeSize;

    public loadInfo(int fileSize, int completeSize) {
        this.fileSize = fileSize;
        this.completeSize = completeSize;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getCompleteSize() {
        return completeSize;
    }
}
