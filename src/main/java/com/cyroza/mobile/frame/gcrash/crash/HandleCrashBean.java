/*
 * Singleton that turns an xCrash log into the plain-text crash report GCrash saves.
 * parseNativeJSON first adds the current activity from the caller's callback and hands that
 * callback's user id to Sputils under key spkey. It then adds key=value lines chosen by the crash
 * type TombstoneParser reports. generateCrashLogString serialises a CrashLogBean to JSON with
 * fastjson.
 */
package com.cyroza.mobile.frame.gcrash.crash;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.mobile.frame.gcrash.uploadlog.OkHttpHelper;
import com.cyroza.mobile.frame.gcrash.utils.Sputils;

import java.io.IOException;
import java.util.Map;

import xcrash.TombstoneParser;

/**
 * desc : 解析错误类型
 */

public class HandleCrashBean {

    private static HandleCrashBean instance;
    /**
     * Only set and read through the accessor pair; parseNativeJSON uses its own callback argument
     * instead.
     */
    private IObtainCurrentActivity iGetCurActivityName;//获取当前activity

    private HandleCrashBean() {
    }

    /**
     * Double-checked lazy creation; the instance holds no state besides the stored callback.
     */
    public static HandleCrashBean getInstance() {
        if (instance == null) {
            synchronized (HandleCrashBean.class) {
                if (instance == null) {
                    instance = new HandleCrashBean();
                }
            }
        }
        return instance;
    }

    /**
     * 解析报错的log
     *
     * @param logPath xcrash生成的log路径
     * @return 待上传捕获异常的日志内容
     */
    public String parseNativeJSON(Context context, String logPath, String javaLog, OkHttpHelper okHttpHelper, IObtainCurrentActivity iObtainCurrentActivity) {
        StringBuffer stringBuffer = new StringBuffer();
        // An empty path returns before the activity callback is consulted or the user id is
        // stored.
        if (TextUtils.isEmpty(logPath)) {
            return "";
        }

        // A missing callback or bean skips both the activity line and the user-id store, but
        // parsing still goes ahead.
        if (iObtainCurrentActivity != null && iObtainCurrentActivity.getAsyncBean() != null) {
            String activity = iObtainCurrentActivity.getAsyncBean().getCurrentActiivtyName();
            // A null or empty activity name still produces the line, with nothing after the equals
            // sign.
            stringBuffer.append("Current Activity =" + (TextUtils.isEmpty(activity) ? "" : activity) + "\n");
            String userId = iObtainCurrentActivity.getAsyncBean().getUserId();
            Sputils.getInstance(context).putString("spkey", userId);
        }
        try {
            Map<String, String> map = TombstoneParser.parse(logPath, javaLog);
            // Keys absent from the parsed map give null, which string concatenation writes as the
            // text null. Any other type, or a missing one, adds no lines, leaving only the
            // activity line or an empty string.
            String crashType = map.get("Crash type");

            //anr log
            if ("anr".equals(crashType)) {
                stringBuffer.append("Crash type=" + crashType + "\n");
                stringBuffer.append("java stacktrace=" + "ANR" + "\n");
                stringBuffer.append("other threads=" + map.get("other threads") + "\n");
            }

            //native log
            if ("native".equals(crashType)) {
                // Falls back to the abort message when the Java stack entry is missing or empty.
                String java = TextUtils.isEmpty(map.get("java stacktrace")) ? map.get("Abort message") : map.get("java stacktrace");
                stringBuffer.append("Crash type=" + crashType + "\n");
                stringBuffer.append("java stacktrace=" + java + "\n");
                stringBuffer.append("backtrace=" + map.get("backtrace") + "\n");
            }

            //java log
            if ("java".equals(crashType)) {
                stringBuffer.append("Crash type=" + crashType + "\n");
                stringBuffer.append("java stacktrace=" + map.get("java stacktrace") + "\n");
            }

        } catch (IOException e) {
            // Only an IOException from parsing is caught; any activity line already built is
            // dropped, and an empty string is returned.
            e.printStackTrace();
            return "";
        }
        return stringBuffer.toString();
    }

    /**
     * bean转json
     */
    public static String generateCrashLogString(CrashLogBean crashLogBean) {
        return JSON.toJSONString(crashLogBean);
    }


    public IObtainCurrentActivity getiGetCurActivityName() {
        return iGetCurActivityName;
    }

    public void setiGetCurActivityName(IObtainCurrentActivity iObtainCurrentActivity) {
        this.iGetCurActivityName = iObtainCurrentActivity;
    }

    public interface IObtainCurrentActivity {
        GetAsyncBean getAsyncBean();
    }
}
