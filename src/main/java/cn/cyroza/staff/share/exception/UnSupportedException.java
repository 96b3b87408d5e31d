/*
 * ShareException subtype that passes its message up and sets code -241.
 */
package cn.cyroza.staff.share.exception;

/**
 * 分享内容不被第三方支持
 */

public class UnSupportedException extends ShareException {
    public UnSupportedException(String msg) {
        super(msg);
        setCode(-241);
    }
}
