/*
 * Process-wide holder for the push HTTP settings, created lazily with double-checked locking. init
 * copies the four values from a PushHttpConfigBuilder onto public fields of the single instance,
 * and getGParams turns the stored parameter map into a JSON string. Until init runs, the fields
 * are null and getGParams returns "".
 */
package com.cyroza.ecmall.push.http;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class PushHttpManager {

    private static PushHttpManager mInstance;
    public Map<String, String> mGparms;
    public String mBaseUrl;
    public String mUserAgent;
    public String pushAppKey;

    private PushHttpManager() {

    }

    public static PushHttpManager getInstance() {
        if (mInstance == null) {
            synchronized (PushHttpManager.class) {
                if (mInstance == null) {
                    mInstance = new PushHttpManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 网络交互对象赋值
     *
     * @param httpConfig
     */
    public static void init(PushHttpConfigBuilder httpConfig) {
        // Makes sure mInstance exists before its fields are assigned directly.
        getInstance();
        mInstance.mBaseUrl = httpConfig.getmBaseUrl();
        mInstance.mGparms = httpConfig.getmGparms();
        mInstance.mUserAgent = httpConfig.getmUserAgent();
        mInstance.pushAppKey = httpConfig.getPushAppKey();
    }


    /**
     * Builds a JSON object from mGparms, skipping any entry whose key or value is null or empty;
     * for example {"a":"1","b":""} gives {"a":"1"}. If every entry is skipped, the result is "{}".
     * A null or empty map gives "".
     */
    public String getGParams() {

        if (mGparms != null && mGparms.size() > 0) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                for (Map.Entry<String, String> stringStringEntry : mGparms.entrySet()) {
                    if (TextUtils.isEmpty(stringStringEntry.getKey()) ||
                            TextUtils.isEmpty(stringStringEntry.getValue())) {
                        continue;
                    }
                    jsonObject.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject == null ? "" : jsonObject.toString();
        }

        return "";
    }
}
