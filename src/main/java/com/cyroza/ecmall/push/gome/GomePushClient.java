/*
 * Push client that keeps its own connection to the push server and uses no third-party token.
 * initContext must run first, because register and unRegister pass the stored context on to
 * MalarmManagers and PushService. register and unRegister only set or clear the alarms and start
 * or stop PushService. The tag and alias operations and onActivityResult do nothing.
 */
package com.cyroza.ecmall.push.gome;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.push.core.IPushClient;

/**
 * gome服务器推送
 */
public class GomePushClient implements IPushClient {
    private Context mContext;

    @Override
    public void initContext(Context context) {
        // Keeps the application context rather than the one passed in, so the client does not hold
        // on to a shorter-lived component.
        this.mContext = context.getApplicationContext();
    }

    @Override
    public void register() {
        // Calls AlarmManagers with 1 and then with 0 before starting the service; unRegister
        // repeats only the call with 1.
        MalarmManagers.AlarmManagers(mContext, 1);
        MalarmManagers.AlarmManagers(mContext, 0);
        PushService.actionStart(mContext);//启动服务
    }

    @Override
    public void unRegister() {
        MalarmManagers.AlarmManagers(mContext, 1);
        PushService.actionStop(mContext);//停止服务
    }

    @Override
    public boolean isSupCurrentSys() {
        //都支持
        return true;
    }

    /**
     * 不使用第三方token
     */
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


}
