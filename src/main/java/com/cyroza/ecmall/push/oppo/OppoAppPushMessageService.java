/*
 * Receives OPPO push data messages through the Heytap DataMessageCallbackService and turns each
 * one with non-empty content into a PUSH_TRANSPARENT broadcast. The broadcast is limited to this
 * app's package and carries the platform tag and the raw content, so TransparentPushReceiver
 * subclasses can handle it.
 */
package com.cyroza.ecmall.push.oppo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyroza.ecmall.push.bean.PushPlatform;
import com.cyroza.ecmall.push.utils.Logger;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OppoAppPushMessageService extends DataMessageCallbackService {
    private static final String TAG = "OppoAppPushMessageService";
    @Override
    public void processMessage(Context mContext, DataMessage dataMessage) {
        super.processMessage(mContext.getApplicationContext(), dataMessage);
        Logger.d(TAG, "收到oppo透传消息" + dataMessage.getContent());
        // Null or empty content produces no broadcast, only the log line above.
        if (!TextUtils.isEmpty(dataMessage.getContent())) {
            try {
                Intent intent = new Intent();
                intent.setAction("com.cyroza.intent.action.PUSH_TRANSPARENT");
                // Setting the package makes the broadcast explicit, so only receivers inside this
                // app get it.
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("ransparent_platform", PushPlatform.Platform_OpPo);
                intent.putExtra("ransparent_msg", dataMessage.getContent());
                mContext.sendBroadcast(intent);
            }catch (Exception e){
                // A failed send is only logged, and the message is dropped without a retry.
                Logger.d(TAG, "透传广播发送失败");
            }
        }
    }
}
