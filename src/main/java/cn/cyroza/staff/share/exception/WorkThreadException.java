/*
 * ShareException subtype that passes its message up and sets code -243.
 */
package cn.cyroza.staff.share.exception;

/**
 * 分享外部工作线程异常
 */

public class WorkThreadException extends ShareException {
    public WorkThreadException(String msg) {
        super(msg);
        setCode(-243);
    }
}
