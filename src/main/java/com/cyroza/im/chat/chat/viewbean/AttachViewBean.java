package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.model.entity.XMessage;

/**
 * A file message row: the file's name and size, the transfer state and progress; a row view
 * listens to the progress while it shows the row.
 */
public class AttachViewBean extends BaseViewBean {
    public enum AttachStatus {
        init, loading, stop, success, failed
    }

    /** Told of each progress change (0 to 100) while the file is sent or received. */
    public interface ProgressListener {
        void onProgressChange(int progress);
    }

    private String fileName;
    private long fileSize;
    private int progress;
    private AttachStatus status = AttachStatus.init;
    private transient ProgressListener progressListener;

    public AttachViewBean() {
    }

    public AttachViewBean(XMessage message) {
        super(message);
        this.fileName = message.getAttachName();
        this.fileSize = message.getAttachSize();
        setAttachStatus(message.getAttachStatus());
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public AttachStatus getStatus() {
        return status;
    }

    public void setStatus(AttachStatus status) {
        this.status = status;
    }

    /** Sets the state from a ProgressState ordinal (the attach status a message keeps). */
    public void setAttachStatus(int progressState) {
        if (progressState == ProgressState.LOADING.ordinal()) {
            status = AttachStatus.loading;
        } else if (progressState == ProgressState.SUCCESS.ordinal()) {
            status = AttachStatus.success;
        } else if (progressState == ProgressState.PAUSE.ordinal()) {
            status = AttachStatus.stop;
        } else if (progressState == ProgressState.FAILED.ordinal()) {
            status = AttachStatus.failed;
        } else {
            status = AttachStatus.init;
        }
    }

    public int getProgress() {
        return progress;
    }

    /** Stores the progress and tells the listening row. */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progressListener != null) {
            progressListener.onProgressChange(progress);
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
