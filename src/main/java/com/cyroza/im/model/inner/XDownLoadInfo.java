package com.cyroza.im.model.inner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Progress of an attachment download, by its URL (DownLoadMsg).
 */
@DatabaseTable(tableName = "x_download_info")
public class XDownLoadInfo {
    @DatabaseField(id = true)
    private String url;
    @DatabaseField
    private String filePath;
    @DatabaseField
    private long fileSize;
    @DatabaseField
    private long downloadSize;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

}
