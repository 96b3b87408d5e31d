/*
 * Adapts the Meizu push SDK to IPushClient. initContext must run before register or unRegister: it
 * stores the context and reads APP_ID and APP_KEY from metadata, and every SDK call passes these
 * values. Tags, aliases and activity results are no-ops here; MeiZuPushReceiver binds the alias
 * once registration reports success.
 */
package com.cyroza.ecmall.push.meizu;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.push.core.IPushClient;
import com.cyroza.ecmall.push.utils.PushMetaDataUtils;
import com.meizu.cloud.pushsdk.PushManager;

public class MeiZuPushClient implements IPushClient {
    private Context mContext;

    public String mAppId;
    public String mAppKey;

    @Override
    public void initContext(Context context) {

        mContext = context;
        mAppId = PushMetaDataUtils.getString(mContext, "APP_ID");
        mAppKey = PushMetaDataUtils.getString(mContext, "APP_KEY");
    }

    @Override
    public boolean isSupCurrentSys() {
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

    @Override
    public void register() {
        PushManager.register(mContext, mAppId, mAppKey);
        // Registers first, then switches push on for the current push id; the switch type argument
        // is 0 in both directions.
        PushManager.switchPush(mContext, mAppId, mAppKey, PushManager.getPushId(mContext), 0, true);
    }

    @Override
    public void unRegister() {
        // The steps run in the reverse order of register: push is switched off using the current
        // push id, and only then unregistered.
        PushManager.switchPush(mContext, mAppId, mAppKey, PushManager.getPushId(mContext), 0, false);
        PushManager.unRegister(mContext, mAppId, mAppKey);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
