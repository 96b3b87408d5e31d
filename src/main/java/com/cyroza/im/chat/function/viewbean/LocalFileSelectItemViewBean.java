package com.cyroza.im.chat.function.viewbean;

import java.io.File;

/**
 * A file or folder of the phone-storage browser.
 */
public class LocalFileSelectItemViewBean {
    private final String filePath;
    private final String fileName;
    private final long fileTime;
    private final long fileSize;
    private final boolean directory;
    private final int iconRes;
    private boolean selected;

    public LocalFileSelectItemViewBean(File file, int iconRes) {
        this.filePath = file.getAbsolutePath();
        this.fileName = file.getName();
        this.fileTime = file.lastModified();
        this.fileSize = file.isDirectory() ? 0 : file.length();
        this.directory = file.isDirectory();
        this.iconRes = iconRes;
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

    public long getFileSize() {
        return fileSize;
    }

    public boolean isDirectory() {
        return directory;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
