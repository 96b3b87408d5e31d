/*
 * Adapts the HMS push kit to the IPushClient interface. initContext must run first: it stores the
 * context that register, unRegister and the token threads read, and it turns on HMS auto-init.
 * register and unRegister switch notification delivery on or off through HmsMessaging, and only
 * the log records the outcome. getTokenSync fetches a token on a background thread and, when it is
 * non-empty, submits it through PushUtils and caches it in PushSp under "gpushThirdtoken".
 * onActivityResult forwards into activityResult, which only logs how a resolution request ended,
 * and the tag and alias methods do nothing.
 */
package com.cyroza.ecmall.push.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.push.core.IPushClient;
import com.cyroza.ecmall.push.utils.Logger;
import com.cyroza.ecmall.push.utils.PushSp;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;

public class HuaweiPushClient implements IPushClient {
    private static final String TAG = "HuaweiPushClient";

    /**
     * Extra key that activityResult reads for the resolution outcome code; if the extra is
     * missing, the code reads as 0.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";//解决失败返回值

    private Context mContext;

    /**
     * Request code that activityResult matches; results carrying any other request code skip the
     * outcome logging.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;

    @Override
    public void initContext(Context context) {

        mContext = context;
        // Turns on HMS automatic initialization; mContext stays null until this runs, so call it
        // before any other method.
        HmsMessaging.getInstance(mContext).setAutoInitEnabled(true);
    }

    @Override
    public boolean isSupCurrentSys() {
        // Support is reported unconditionally, without checking the device.
        return true;
    }

    @Override
    public boolean isUseThirdToken() {
        return true;
    }

    @Override
    public void addTag(String tag) {

    }

    @Override
    public void deleteTag(String tag) {

    }

    @Override
    public void bindAlias(String alias) {

    }

    @Override
    public void unBindAlias(String alias) {

    }

    /**
     * The token is fetched on a new thread because HmsInstanceId.getToken is a synchronous call.
     * The method returns at once, and the caller gets no result, only the side effects inside the
     * thread.
     */
    public void getTokenSync() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Logger.i(TAG, "同步接口获取push token");
                    // The app id comes from the AppGallery Connect config under "client/app_id",
                    // and "HCM" is passed as the scope.
                    String appId = AGConnectServicesConfig.fromContext(mContext).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(mContext).getToken(appId, "HCM");
                    Log.i(TAG, "appId:" + appId + "======" + token);
                    Log.i(TAG, "get token:" + token);

                    // A null or empty token is neither submitted nor cached, but the success line
                    // below is logged either way.
                    if (!TextUtils.isEmpty(token)) {
                        PushUtils.AsynSubmitThirdToken(mContext, token);
                        PushSp.init(mContext).putString("gpushThirdtoken", token);
                    }

                    Logger.i(TAG, "获取push token 成功，等待广播" + token);
                } catch (Exception e) {
                    // Any failure, including the config lookup, ends here and is only logged, so
                    // no token is stored.
                    Logger.i(TAG, "接口获取push token异常" + e);
                }
            }
        }.start();
    }

    @Override
    public void register() {
        setReceiveNotifyMsg(mContext, true);
    }

    @Override
    public void unRegister() {
        setReceiveNotifyMsg(mContext, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityResult(requestCode, resultCode, data);
    }

    public static void pushDestory() {
        try {
            Logger.d(TAG, "不用销毁");
        } catch (Exception e) {
            Logger.d(TAG, "销毁推送异常");
        }
    }

    /**
     * 销毁token
     */
    private void destoryToken() {
        // deleteToken is also synchronous and runs off the calling thread; only ApiException is
        // caught, so any other exception ends the thread unhandled.
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = AGConnectServicesConfig.fromContext(mContext).getString("client/app_id");
                    HmsInstanceId.getInstance(mContext).deleteToken(appId, "HCM");
                    Log.i(TAG, "deleteToken success.");
                } catch (ApiException e) {
                    Log.e(TAG, "deleteToken failed." + e);
                }
            }
        }.start();
    }

    /**
     * 解决错误
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        Logger.i(TAG, "##################activityResult执行了#################");
        // For RESULT_OK, the EXTRA_RESULT code picks one of four log lines (0, 13, 8, anything
        // else); any other resultCode logs a generic failure. The closing debug line runs for
        // every request code.
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            if (resultCode == Activity.RESULT_OK) {
                int result = data.getIntExtra(EXTRA_RESULT, 0);
                if (result == 0) {
                    Logger.i(TAG, "错误成功解决");
                } else if (result == 13) {
                    Logger.i(TAG, "解决错误过程被用户取消");
                } else if (result == 8) {
                    Logger.i(TAG, "发生内部错误，重试可以解决");
                } else {
                    Logger.i(TAG, "未知返回码");
                }
            } else {
                Logger.i(TAG, "调用解决方案发生错误");
            }
        }

        Logger.d(TAG, "调用huawei推送的onActivityResult");
    }

    /**
     * 设置是否接收push通知栏消息
     */
    private void setReceiveNotifyMsg(Context context, boolean isOpen) {

        try {
            Logger.i(TAG, isOpen ? "允许应用接收push通知栏消息" : "禁止应用接收push通知栏消息");
            if (isOpen) {
                // turnOnPush and turnOffPush return tasks whose listeners run later, so this
                // method returns before the switch completes and the result reaches only the log.
                HmsMessaging.getInstance(context).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Logger.d(TAG, "huawei推送打开了");
                        } else {
                            Logger.d(TAG, "huawei推送打开失败：cause=" + task.getException().getMessage());
                        }
                    }
                });
            } else {
                HmsMessaging.getInstance(context).turnOffPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Logger.d(TAG, "huawei推送关闭了");
                        } else {
                            Logger.d(TAG, "huawei推送关闭失败：cause =" + task.getException().getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {

            // An exception thrown while starting either task is swallowed here, so register and
            // unRegister never throw.
            Logger.i(TAG, "禁止出异常了");
        }
    }
}
