/*
 * ShareException subtype that passes its message up and sets code -242.
 */
package cn.cyroza.staff.share.exception;

/**
 * 图片处理异常
 */

public class ImageDisposeException extends ShareException{
    public ImageDisposeException(String msg) {
        super(msg);
        setCode(-242);
    }
}
