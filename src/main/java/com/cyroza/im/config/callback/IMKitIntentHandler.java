package com.cyroza.im.config.callback;

import android.content.Intent;

import com.cyroza.im.config.bean.IMIntentInfo;

/**
 * 消息界面转换处理器
 */
public interface IMKitIntentHandler {

    /**
     * 转换
     *
     * @param intentInfo
     * @return Intent
     */
    Intent onTransferMessage( IMIntentInfo intentInfo );
}
