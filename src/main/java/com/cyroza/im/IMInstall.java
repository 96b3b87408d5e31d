/*
 * Initialises IMManager with the given context and flag only when Utils reports the main process,
 * so other processes skip it.
 */
package com.cyroza.im;

import android.content.Context;

import com.cyroza.im.manager.IMManager;
import com.cyroza.im.utils.Utils;

/**
 * Des:提供给外部的api 接口
 */
public class IMInstall {

    /**
     * 初始化IM
     */
    public static void install(final Context context, boolean b) {
        if (Utils.isMainProcess(context)) {
            IMManager.getInstance().init(context, b);
        }
    }


}
