package com.cyroza.ecmall.push.bean;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.push.http.PushHttpManager;
import com.cyroza.ecmall.push.utils.PushSp;
import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.frame.gutils.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.UUID;

/**
 * A push message (id, scheme URL, campaign id, platform), and the device's push identity with the JSON bodies the
 * push server takes.
 */
public class Push implements Serializable {

    private static final String CLIENT_ID_KEY = "push_client_id";

    private String messageId;
    private String selfDefineContent;
    private String cmpid;
    private PushPlatform pushPlatform;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /** The scheme URL the message opens. */
    public String getSelfDefineContent() {
        return selfDefineContent;
    }

    public void setSelfDefineContent(String selfDefineContent) {
        this.selfDefineContent = selfDefineContent;
    }

    public String getCmpid() {
        return cmpid;
    }

    public void setCmpid(String cmpid) {
        this.cmpid = cmpid;
    }

    public PushPlatform getPushPlatform() {
        return pushPlatform;
    }

    public void setPushPlatform(PushPlatform pushPlatform) {
        this.pushPlatform = pushPlatform;
    }

    /** This device's push client id: made once (from the device id, else random) and kept. */
    public static String getClientId(Context context) {
        PushSp sp = PushSp.init(context);
        String clientId = sp.getString(CLIENT_ID_KEY, "");
        if (TextUtils.isEmpty(clientId)) {
            String deviceId = DeviceUtil.getInstance(context).getDeviceId();
            clientId = TextUtils.isEmpty(deviceId) ? UUID.randomUUID().toString().replace("-", "")
                    : UUID.nameUUIDFromBytes(deviceId.getBytes()).toString().replace("-", "");
            sp.putString(CLIENT_ID_KEY, clientId);
        }
        return clientId;
    }

    private static JSONObject base(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("token", getClientId(context));
        json.put("appKey", PushHttpManager.getInstance().pushAppKey == null ? "" : PushHttpManager.getInstance().pushAppKey);
        return json;
    }

    /** The device registration: token, app key, push platform type, app version and device parameters. */
    public static String createRegisterJson(Context context) {
        try {
            JSONObject json = base(context);
            json.put("gpushType", PushSp.init(context).getString("gpushType", "0"));
            json.put("thirdToken", PushSp.init(context).getString("gpushThirdtoken", ""));
            json.put("version", AppUtils.getVersion(context));
            json.put("notificationOpen", PushSp.init(context).getString("notification_open", "Y"));
            json.put("gParams", PushHttpManager.getInstance().getGParams());
            return json.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** A message's state: 2 arrived, 3 opened. */
    public static String createFeedbackrJson(Context context, String state, String messageId) {
        try {
            JSONObject json = base(context);
            json.put("state", state);
            json.put("mId", messageId);
            return json.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public static String createDeviceNetworkStatusJson(Context context) {
        try {
            JSONObject json = base(context);
            json.put("notificationOpen", PushSp.init(context).getString("notification_open", "Y"));
            return json.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** The push id a phone maker's service gave this device. */
    public static String createSubmitMiIdJson(Context context, String thirdId) {
        try {
            JSONObject json = base(context);
            json.put("gpushType", PushSp.init(context).getString("gpushType", "0"));
            json.put("regid", thirdId);
            return json.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** The logged-in user this device's pushes belong to. */
    public static String createPushUpdateUser(Context context, String userName) {
        try {
            JSONObject json = base(context);
            json.put("userId", userName);
            return json.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** The skip parameters of a message body: mId, surl, cmpid, sT, img, badge, autoClose and the sP details. */
    public static SkipParameters parseSkipParameters(JSONObject json) {
        if (json == null) {
            return null;
        }
        SkipParameters parameters = new SkipParameters();
        parameters.setCmpid(json.optString("cmpid"));
        parameters.setSkipType(json.optString("sT"));
        parameters.setMessageId(json.optString("mId"));
        parameters.setBadge(json.optInt("badge"));
        parameters.setAutoClose(json.optString("autoClose"));
        parameters.setImg(json.optString("img"));
        parameters.setSchemeUrl(json.optString("surl"));
        JSONObject detail = json.optJSONObject("sP");
        if (detail != null) {
            String sT = json.optString("sT");
            if ("1".equals(sT) || "6".equals(sT) || "7".equals(sT) || "8".equals(sT) || "15".equals(sT) || "28".equals(sT)) {
                parameters.setNewId(detail.optString("id"));
            } else if ("2".equals(sT)) {
                parameters.setActiveId(detail.optString("id"));
            }
            parameters.setActiveType(detail.optString("t"));
        }
        parameters.setDevice_type(json.optString("device_type"));
        parameters.setMcp_type(json.optString("mcp_type"));
        parameters.setMcp_version(json.optString("mcp_version"));
        return parameters;
    }
}
