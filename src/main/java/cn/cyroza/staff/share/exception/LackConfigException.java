/*
 * ShareException subtype that passes its message up and sets code -233.
 */
package cn.cyroza.staff.share.exception;

/**
 * @description 缺少分享配置异常
 */

public class LackConfigException extends ShareException {
    public LackConfigException(String s) {
        super(s);
        setCode(-233);
    }
}
