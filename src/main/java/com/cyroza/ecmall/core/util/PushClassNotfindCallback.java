package com.cyroza.ecmall.core.util;

/**
 * 剥离PushUtil带来核心包类找不到的异常等处理回调
 */
public interface PushClassNotfindCallback {
    /**
     * 处理推送Util找不到需求
     */
    void onClassNotFound();
}
