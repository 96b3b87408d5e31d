/*
 * Adapts Xiaomi's MiPushClient to IPushClient. initContext only stores the application context,
 * and register and unRegister depend on it. register reads the app ID and key from push metadata,
 * starts registration, and then routes the SDK's own log output into the app Logger. unRegister
 * unregisters the device. isSupCurrentSys always reports true, isUseThirdToken reports false, and
 * the tag, alias and activity-result methods do nothing.
 */
package com.cyroza.ecmall.push.xiaomi;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.push.core.IPushClient;
import com.cyroza.ecmall.push.utils.Logger;
import com.cyroza.ecmall.push.utils.PushMetaDataUtils;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaoMiPushClient implements IPushClient {
    /**
     * Must be set by initContext before register or unRegister is called.
     */
    private Context mContext;
    private static final String TAG = "XiaoMiPushClient";

    @Override
    public void initContext(Context context) {
        mContext = context.getApplicationContext();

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
        String app_id = PushMetaDataUtils.getString(mContext, "gpush_xiaomi_appid");
        String app_key = PushMetaDataUtils.getString(mContext, "gpush_xiaomi_key");
        // 注册push服务，注册结果由XiaoMiMessageReceiver的onCommandResult方法处理
        MiPushClient.registerPush(this.mContext, app_id, app_key);

    /*
     * LoggerInterface用于使用app提供的日志工具打印MiPushSDK的日志
     */
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {

            }

            @Override
            public void log(String content, Throwable t) {
                Logger.d(TAG, content);
            }

            @Override
            public void log(String content) {
                Logger.d(TAG, content);
            }
        };
        // The logger is set after registerPush, so SDK output produced before this point is not
        // routed through Logger.
        com.xiaomi.mipush.sdk.Logger.setLogger(this.mContext, newLogger);
    }

    @Override
    public void unRegister() {
        MiPushClient.unregisterPush(mContext.getApplicationContext());
    }


    @Override
    public boolean isSupCurrentSys() {
        return true;
    }
}
