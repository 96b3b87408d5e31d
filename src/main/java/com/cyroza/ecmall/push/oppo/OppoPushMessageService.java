/*
 * Handles Heytap data messages through CompatibleDataMessageCallbackService, in the same way as
 * OppoAppPushMessageService. Any non-empty content is re-sent as a package-scoped PUSH_TRANSPARENT
 * broadcast tagged with the OPPO platform, for TransparentPushReceiver subclasses to handle.
 */
package com.cyroza.ecmall.push.oppo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyroza.ecmall.push.bean.PushPlatform;
import com.cyroza.ecmall.push.utils.Logger;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OppoPushMessageService extends CompatibleDataMessageCallbackService {
    private static final String TAG = "OppoPushMessageService";
    @Override
    public void processMessage(Context mContext, DataMessage dataMessage) {
        super.processMessage(mContext.getApplicationContext(), dataMessage);
        Logger.d(TAG, "收到oppo透传消息" + dataMessage.getContent());
        // When the content is null or empty, only the log line above runs and no broadcast is
        // sent.
        if (!TextUtils.isEmpty(dataMessage.getContent())) {
            try {
                Intent intent = new Intent();
                intent.setAction("com.cyroza.intent.action.PUSH_TRANSPARENT");
                // The explicit package keeps the broadcast inside this app.
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("ransparent_platform", PushPlatform.Platform_OpPo);
                intent.putExtra("ransparent_msg", dataMessage.getContent());
                mContext.sendBroadcast(intent);
            }catch (Exception e){
                // A send failure is logged and swallowed, so the message is lost.
                Logger.d(TAG, "透传广播发送失败");
            }
        }
    }
}
