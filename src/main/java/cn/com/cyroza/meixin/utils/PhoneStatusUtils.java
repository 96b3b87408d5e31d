package cn.com.cyroza.meixin.utils;

import android.content.Context;

import com.cyroza.mobile.frame.gutils.NetUtils;

/** The phone's state as the chat screens check it. */
public class PhoneStatusUtils {

    public static boolean isNetAvailable(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }
}
