package com.cyroza.im.chat.function.viewbean;

/**
 * A file received or sent in the chats, offered for sending again: name, size, the time of its
 * message, when it expires on the server (7 days later) and whether a local copy exists.
 */
public class FileSelectItemViewBean {
    /** How long the server keeps a chat file. */
    public static final long FILE_KEEP_TIME = 7L * 24 * 60 * 60 * 1000;

    private final String filePath;
    private final String fileName;
    private final long fileTime;
    private final long fileSize;
    private final int resId;
    private final boolean dowload;
    private boolean selected;

    public FileSelectItemViewBean(String filePath, String fileName, long fileTime, long fileSize, int resId, boolean downloaded) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileTime = fileTime;
        this.fileSize = fileSize;
        this.resId = resId;
        this.dowload = downloaded;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileTime() {
        return fileTime;
    }

    public long getExpireTime() {
        return fileTime + FILE_KEEP_TIME;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getResId() {
        return resId;
    }

    public boolean isDowload() {
        return dowload;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
