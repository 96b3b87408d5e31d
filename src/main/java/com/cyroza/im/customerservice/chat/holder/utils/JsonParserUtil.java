package com.cyroza.im.customerservice.chat.holder.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the recognized words out of a voice-to-text result: a JSON object whose "ws" array holds
 * word groups ("cw" arrays of candidates "w", the first taken), or plain text.
 */
public final class JsonParserUtil {

    private JsonParserUtil() {
    }

    public static String parseResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONObject result = new JSONObject(json);
            JSONArray words = result.optJSONArray("ws");
            if (words == null) {
                return result.optString("text", "");
            }
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (Exception e) {
            return json;
        }
        return text.toString();
    }
}
