/*
 * Builds the path of a "Gome" folder under the app's external cache directory, ending with a
 * slash.
 */
package com.cyroza.ecmall.business.utils;

import android.content.Context;
import android.text.TextUtils;

public class CommonUtility {

    /**
     * 获取外部存储的文件根路径
     * @param context
     * @return
     */
    public static String getExternalGomeDir(Context context) {
        String externalDir = context.getExternalCacheDir() == null ? null
                : context.getExternalCacheDir().getAbsolutePath();
        // With no external cache directory the empty string is used, so the result is just
        // "/Gome/".
        String outerGomeDir = String.format("%s/Gome/",
                TextUtils.isEmpty(externalDir) ? "" : externalDir);
        return outerGomeDir;

    }
}
