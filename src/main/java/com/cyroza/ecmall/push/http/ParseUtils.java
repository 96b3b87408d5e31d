/*
 * Reads a JSON reply and returns true only when its isSuccess field is exactly "Y". Lowercase "y",
 * a missing field, or any exception while parsing gives false.
 */
package com.cyroza.ecmall.push.http;

import android.text.TextUtils;

import org.json.JSONObject;

public class ParseUtils {



    public static boolean pars(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String isSuccess = object.optString("isSuccess");
            if (!TextUtils.isEmpty(isSuccess) && "Y".equals(isSuccess)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
