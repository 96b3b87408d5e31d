package com.cyroza.mcp.share.utils;

import android.content.Context;

import cn.cyroza.staff.share.utils.ScreenUtils;

public class DpUtils {

    public static int dip2px(Context context, float dp) {
        return ScreenUtils.dp2px(context, dp);
    }
}
