/*
 * Turns a JSON body whose code is not 200 into an exception carrying its message; other bodies,
 * including unparseable ones, pass the response through unchanged.
 */
package com.cyroza.pop.popcomlib.helper.okhttp;

import okhttp3.Response;

import org.json.JSONObject;

public class HandleErrorInterceptor extends ResponseBodyInterceptor {

    @Override
    Response handleResponse(Response key, String path, String responseString) throws Exception {
        JSONObject ret = null;
        try {
            ret = new JSONObject(responseString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ret != null) {
            int code = ret.optInt("code", -1);
            // A missing code reads as -1; for example, {"code":500} with no message still returns
            // the response.
            if (code != 200) {
                if (ret.has("message")) {
                    throw new Exception(ret.getString("message"));
                }
            }
        }
        return  key;
    }
}
