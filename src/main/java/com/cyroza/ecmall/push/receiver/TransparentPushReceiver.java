/*
 * Serves as the base receiver for the PUSH_TRANSPARENT broadcasts sent by the OPPO message
 * services. onReceive checks the action and passes the platform and raw message to the subclass's
 * transparentMsg. parseSkipParameters is a helper subclasses can call to turn that message's JSON
 * into a SkipParameters object.
 */
package com.cyroza.ecmall.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyroza.ecmall.push.bean.PushPlatform;
import com.cyroza.ecmall.push.bean.SkipParameters;

import org.json.JSONObject;

/**
 * @desc 透传消息接收广播
 */
public abstract class TransparentPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored. The extras are read under the same
        // ransparent_platform and ransparent_msg keys the senders use, so both sides must keep
        // them identical.
        if (intent != null && !TextUtils.isEmpty(intent.getAction()) && "com.cyroza.intent.action.PUSH_TRANSPARENT".equals(intent.getAction())){
            // A missing platform extra yields null here, and the cast still succeeds.
            transparentMsg(context, (PushPlatform) intent.getSerializableExtra("ransparent_platform"), intent.getStringExtra("ransparent_msg"));
        }
    }

    /**
     * @param msg 是透传消息的内容
     */
    public abstract void transparentMsg(Context context, PushPlatform platform, String msg);

    /**
     * Returns null when sP is null or not valid JSON; absent fields take the optString and optInt
     * defaults.
     */
    public SkipParameters parseSkipParameters(String sP){
        try {
            JSONObject jsonObject = new JSONObject(sP);
            SkipParameters parameters = new SkipParameters();
            parameters.setCmpid(jsonObject.optString("cmpid"));
            parameters.setSkipType(jsonObject.optString("sT"));
            parameters.setMessageId(jsonObject.optString("mId"));
            parameters.setBadge(jsonObject.optInt("badge"));
            parameters.setAutoClose(jsonObject.optString("autoClose"));
            parameters.setImg(jsonObject.optString("img"));
            parameters.setSchemeUrl(jsonObject.optString("surl"));
            JSONObject detailJson = jsonObject.optJSONObject("sP");
            if (detailJson != null) {
                String sT = jsonObject.optString("sT");
                // Example: sT "2" with sP {"id":"9","t":"a"} sets activeId 9 and activeType a; sT
                // 1, 6, 7, 8, 15 or 28 puts the id in newId instead; any other sT keeps only the
                // type.
                if("1".equals(sT)||"6".equals(sT)||"7".equals(sT)||"8".equals(sT)||"15".equals(sT)||"28".equals(sT)) {
                    parameters.setNewId(detailJson.optString("id"));
                }else if("2".equals(sT)) {
                    parameters.setActiveId(detailJson.optString("id"));
                }
                parameters.setActiveType(detailJson.optString("t"));
            }
            parameters.setDevice_type(jsonObject.optString("device_type"));
            parameters.setMcp_type(jsonObject.optString("mcp_type"));
            parameters.setMcp_version(jsonObject.optString("mcp_version"));
            return parameters;
        }catch (Exception e){
            return null;
        }
    }
}
