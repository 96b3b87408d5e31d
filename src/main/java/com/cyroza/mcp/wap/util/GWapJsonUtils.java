package com.cyroza.mcp.wap.util;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON texts handed back to web pages by the wap plugins. */
public class GWapJsonUtils {

    /** {"key":"value"} */
    public static String stringToJson(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
