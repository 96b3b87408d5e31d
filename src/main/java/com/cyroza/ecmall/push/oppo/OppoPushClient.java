/*
 * Connects the Heytap (OPPO) push SDK to the IPushClient contract. initContext must run first: it
 * stores the context and reads the app id, key and secret from manifest meta-data. register then
 * passes the key and secret to HeytapPushManager together with mPushCallback. On a successful
 * registration the callback submits the register id as the third-party token and caches it under
 * gpushThirdtoken; every other callback outcome is only logged through showResult. Alias, tag and
 * activity-result calls do nothing on this platform.
 */
package com.cyroza.ecmall.push.oppo;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.push.core.IPushClient;
import com.cyroza.ecmall.push.utils.Logger;
import com.cyroza.ecmall.push.utils.PushMetaDataUtils;
import com.cyroza.ecmall.push.utils.PushSp;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

/**
 *@desc oppo推送
 */
public class OppoPushClient implements IPushClient {
    private static final String TAG = "OppoPushClient";
    private Context mContext;
    public String mAppId;
    public String mAppKey;
    public String mAppSecret;

    @Override
    public boolean isSupCurrentSys() {
        return true;
    }

    @Override
    public boolean isUseThirdToken() {
        return false;
    }

    @Override
    public void initContext(Context mContext) {
        this.mContext = mContext;
        // Each value comes from a gpush_oppo_* meta-data entry, but register uses only the key and
        // the secret.
        mAppId = PushMetaDataUtils.getString(mContext, "gpush_oppo_appid");
        mAppKey = PushMetaDataUtils.getString(mContext, "gpush_oppo_key");
        mAppSecret = PushMetaDataUtils.getString(mContext, "gpush_oppo_secret");

        // Despite their names, these variables hold the versionCommit and versionDate meta-data
        // values, and they are only written to the log below.
        String newAppSecret = PushMetaDataUtils.getString(mContext, "versionCommit");
        String newAppKey = PushMetaDataUtils.getString(mContext, "versionDate");

        showResult("测试一次", "smAppSecret=" + newAppSecret + "ddmAppSecret=" + newAppKey);
    }

    @Override
    public void register() {
        try {
            // init and register share one try block, so an exception in init skips registration
            // entirely.
            HeytapPushManager.init(mContext, true);//HeytapPush集成初始化
            HeytapPushManager.register(mContext, mAppKey, mAppSecret, mPushCallback);//OPPO Push的注册
            // Any exception from these three calls is caught and printed, so register never
            // throws; the registration result arrives later in mPushCallback.
            HeytapPushManager.requestNotificationPermission();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void unRegister() {
        // Unlike register, this call has no try block, so SDK exceptions reach the caller.
        HeytapPushManager.unRegister();
    }

    @Override
    public void bindAlias(String alias) {

    }

    @Override
    public void unBindAlias(String alias) {

    }

    @Override
    public void addTag(String tag) {

    }

    @Override
    public void deleteTag(String tag) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Every callback treats response code 0 as success; the two status callbacks also require
     * status 0.
     */
    private ICallBackResultService mPushCallback = new ICallBackResultService() {
        @Override
        public void onRegister(int responseCode, String registerId) {
            if (responseCode == 0) {
                showResult("注册成功", "registerId:" + registerId);
                // The id is submitted through PushUtils first and then cached in PushSp; on
                // failure, registerId is logged as the message text.
                PushUtils.AsynSubmitThirdToken(mContext,registerId);
                PushSp.init(mContext).putString("gpushThirdtoken",registerId);
            }else {
                showResult("注册失败", "code=" + responseCode + ",msg=" + registerId);
            }
        }

        @Override
        public void onUnRegister(int responseCode) {
            if (responseCode == 0) {
                showResult("注销成功", "code=" + responseCode);
            }else {
                showResult("注销失败", "code=" + responseCode);
            }
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            if (code == 0 && status == 0) {
                showResult("Push状态正常", "code=" + code + ",status=" + status);
            }else {
                showResult("Push状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                showResult("通知状态正常", "code=" + code + ",status=" + status);
            }else {
                showResult("通知状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onSetPushTime(int code, String result) {
            showResult("SetPushTime", "code=" + code + ",result:" + result);
        }
    };

    /**
     * Success and failure alike go only to the debug log.
     */
    private void showResult(String title, String content) {
        Logger.d(TAG, title+"---"+content);
    }
}
