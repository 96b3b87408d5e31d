/*
 * Starts IM screens, namely the message list and the message-forward screen, from route intents
 * built by JumpUtils. Both launches use startActivityForResult after casting the Context to
 * Activity, so callers must pass an Activity. openMessageList uses request code 0, and
 * createMessageListIntent gives callers the intent without starting it.
 */
package com.cyroza.ecmall.business.bridge.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.socialservice.R;
import com.google.gson.Gson;

public class IMBridge {

    /**
     * 打开我的消息列表
     * @param context
     */
    public static void openMessageList(Context context) {
        openMessageListForResult(context, 0);
    }

    public static Intent createMessageListIntent(Context context) {
        return JumpUtils.buildDeprecatedUrlIntent(context, R.string.im_message_list);
    }

    /**
     *  打开我的消息列表
     *
     */
    public static void openMessageListForResult(Context context, int requestCode) {
        Intent intent = createMessageListIntent(context);

        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * 消息转发
     * @param forwardMsgExtra ForwardMsgExtra
     */
    public static void openMsgForward(Context context, ForwardMsgExtra forwardMsgExtra) {
        //跳转
        Intent intent = JumpUtils.buildDeprecatedUrlIntent(context, R.string.im_chat_msg_forward);
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        if(forwardMsgExtra != null) {
            // The extra is stored as a Gson JSON string, so the receiving screen has to parse it
            // back. When forwardMsgExtra is null, only listener_type is sent.
            bundle.putString("listener_extra", gson.toJson(forwardMsgExtra));
        }
        bundle.putString("listener_type", "listener_type_for_msg_forwrad");
        // putExtras merges the bundle into the intent, so extras already set by the route builder
        // are kept.
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, 0);
    }


}
