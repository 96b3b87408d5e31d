package com.cyroza.fxbim.utils;

import android.content.Context;

import com.cyroza.mobile.frame.util.NetUtils;

public class CommonUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }
}
