package com.cyroza.im.model.inner;

/**
 * One traced action (login, address fetch, ...) with its outcome, for the log upload.
 */
public class XLog {
    private long traceid;
    private int actionEnum;
    private int errorCode;
    private long wasteTime;

    public long getTraceid() {
        return traceid;
    }

    public void setTraceid(long traceid) {
        this.traceid = traceid;
    }

    public int getActionEnum() {
        return actionEnum;
    }

    public void setActionEnum(int actionEnum) {
        this.actionEnum = actionEnum;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getWasteTime() {
        return wasteTime;
    }

    public void setWasteTime(long wasteTime) {
        this.wasteTime = wasteTime;
    }

    public XLog() {
    }
    
    public XLog(long traceid, int actionEnum, int errorCode, long wasteTime) {
        this.traceid = traceid;
        this.actionEnum = actionEnum;
        this.errorCode = errorCode;
        this.wasteTime = wasteTime;
    }
}
