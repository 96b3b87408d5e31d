/*
 * ShareException subtype that passes its message up and sets its code to -234.
 */
package cn.cyroza.staff.share.exception;

/**
 * @description 第三方应用未安装异常
 */

public class UninstalledAPPException extends ShareException {
    public UninstalledAPPException(String s) {
        super(s);
        setCode(-234);
    }
}
