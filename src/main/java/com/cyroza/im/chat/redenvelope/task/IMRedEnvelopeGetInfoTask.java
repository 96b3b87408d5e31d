package com.cyroza.im.chat.redenvelope.task;

import android.content.Context;

import com.cyroza.ecmall.core.task.BaseTask;
import com.cyroza.im.chat.redenvelope.response.GetRedPacketInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the state of a red envelope (set redPacketId and redPacketProvidedUserId, then exec).
 */
public class IMRedEnvelopeGetInfoTask extends BaseTask<GetRedPacketInfoResponse> {
    public String redPacketId;
    public String redPacketProvidedUserId;

    public IMRedEnvelopeGetInfoTask(Context context, boolean showLoading) {
        super(context, showLoading);
    }

    @Override
    public String getServerUrl() {
        return IMRedEnvelopeConstants.getRedPacketInfoUrl;
    }

    @Override
    public String builder() {
        JSONObject body = new JSONObject();
        try {
            body.put("redPacketId", redPacketId);
            body.put("redPacketProvidedUserId", redPacketProvidedUserId);
        } catch (JSONException e) {
            return null;
        }
        return body.toString();
    }

    @Override
    public Class<GetRedPacketInfoResponse> getTClass() {
        return GetRedPacketInfoResponse.class;
    }
}
