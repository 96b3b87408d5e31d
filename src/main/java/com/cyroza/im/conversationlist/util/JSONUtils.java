/*
 * Merges two JSON object strings, with keys from the patch replacing the same keys in the source.
 */
package com.cyroza.im.conversationlist.util;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * If one side is empty, the other is returned unchanged, without parsing. If either side fails
     * to parse, the result is an empty string.
     */
    public static String mergeJson(String source, String patch) {
        if (TextUtils.isEmpty(source) && TextUtils.isEmpty(patch)) {
            return "";
        } else if (TextUtils.isEmpty(source)) {
            return patch;
        } else if (TextUtils.isEmpty(patch)) {
            return source;
        }

        try {
            return mergeJson(new JSONObject(source), new JSONObject(patch)).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static JSONObject mergeJson(JSONObject output, JSONObject patch) throws JSONException {
        // 遍历patch
        Iterator<String> it = patch.keys();
        String key;

        while (it.hasNext()) {
            key = it.next();
            // Values are written as strings via optString, so a numeric patch value 5 becomes "5".
            // output is changed in place and returned.
            output.put(key, patch.optString(key));
        }

        return output;
    }
}
