package com.cyroza.im.chat.redenvelope.task;

import android.content.Context;

import com.cyroza.ecmall.core.task.BaseTask;
import com.cyroza.im.chat.redenvelope.response.RobRedPacketInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes (opens) a red envelope of a chat (set redPacketId, redPacketProvidedUserId and groupId,
 * then exec).
 */
public class IMRobRedEnvelopeTask extends BaseTask<RobRedPacketInfoResponse> {
    public String redPacketId;
    public String redPacketProvidedUserId;
    public String groupId;

    public IMRobRedEnvelopeTask(Context context) {
        super(context);
    }

    @Override
    public String getServerUrl() {
        return IMRedEnvelopeConstants.robRedPacketUrl;
    }

    @Override
    public String builder() {
        JSONObject body = new JSONObject();
        try {
            body.put("redPacketId", redPacketId);
            body.put("redPacketProvidedUserId", redPacketProvidedUserId);
            body.put("groupId", groupId);
        } catch (JSONException e) {
            return null;
        }
        return body.toString();
    }

    @Override
    public Class<RobRedPacketInfoResponse> getTClass() {
        return RobRedPacketInfoResponse.class;
    }
}
