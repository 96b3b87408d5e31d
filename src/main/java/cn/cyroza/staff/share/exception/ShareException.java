/*
 * Checked exception for the share code that carries a message or a cause plus an integer code; the
 * code stays -1 unless the message-and-code constructor or setCode assigns it.
 */
package cn.cyroza.staff.share.exception;

/**
 * 分享框架统一异常
 */
public class ShareException extends Exception {

    private int mCode = -1;

    public ShareException(String detailMessage) {
        super(detailMessage);
    }

    public ShareException(String detailMessage, int code) {
        super(detailMessage);
        mCode = code;
    }

    public ShareException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ShareException(Throwable throwable) {
        super(throwable);
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }
}
