/*
 * Adapts the vivo PushClient SDK to IPushClient. initContext must run first, because it stores the
 * application context that register, unRegister and isSupCurrentSys pass to
 * PushClient.getInstance, and it initializes the SDK. register turns push on, and when the SDK
 * reports state 0 it forwards the current registration ID for submission and stores it in push
 * preferences. unRegister turns push off and only logs the outcome. The tag, alias and
 * activity-result methods do nothing, and isUseThirdToken reports false.
 */
package com.cyroza.ecmall.push.vivo;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.push.core.IPushClient;
import com.cyroza.ecmall.push.utils.Logger;
import com.cyroza.ecmall.push.utils.PushSp;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class ViVoPushClient implements IPushClient {

    /**
     * Null until initContext runs.
     */
    private Context mContext;

    public static final String TAG = "ViVoPushClient";

    @Override
    public void initContext(Context context) {
        // Keeping the application context avoids holding on to a shorter-lived Activity or Service
        // that might be passed in.
        mContext = context.getApplicationContext();
        PushClient.getInstance(mContext).initialize();
        Logger.d(TAG, "vivopush初始化成功");
    }

    @Override
    public boolean isUseThirdToken() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void addTag(String tag) {

    }

    @Override
    public void bindAlias(String alias) {

    }

    @Override
    public void deleteTag(String tag) {

    }

    @Override
    public void unBindAlias(String alias) {

    }


    @Override
    public void register() {
        PushClient.getInstance(mContext).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // Any state other than 0 is logged with its code, and nothing is submitted or
                // stored.
                if (state != 0) {
                    Logger.d(TAG, "打开vivo push异常[" + state + "]");
                } else {
                    PushUtils.AsynSubmitThirdToken(mContext, PushClient.getInstance(mContext).getRegId());
                    // This is the same "gpushThirdtoken" key that
                    // PushMessageReceiver.onReceiveRegId writes, so whichever of the two writes
                    // last leaves its value stored.
                    PushSp.init(mContext).putString("gpushThirdtoken", PushClient.getInstance(mContext).getRegId());
                    Logger.d(TAG, "打开vivo push成功");
                }
            }
        });
    }

    @Override
    public void unRegister() {
        PushClient.getInstance(mContext).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state != 0) {
                    Logger.d(TAG, "关闭vivo push异常[" + state + "]");
                } else {
                    Logger.d(TAG, "关闭vivo push成功");
                }
            }
        });
    }

    @Override
    public boolean isSupCurrentSys() {
        // The support check is delegated to the SDK, so initContext must have run first.
        return PushClient.getInstance(mContext).isSupport();
    }


}
