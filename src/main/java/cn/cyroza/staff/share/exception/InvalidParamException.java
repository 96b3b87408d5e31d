/*
 * ShareException subtype that passes its message up and sets code -235.
 */
package cn.cyroza.staff.share.exception;

/**
 * @description 分享参数异常
 */

public class InvalidParamException  extends ShareException{
    public InvalidParamException(String msg) {
        super(msg);
        setCode(-235);
    }
}
