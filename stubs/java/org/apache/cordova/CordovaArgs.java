package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Apache Cordova's command arguments: the JSON array the page passed.
 */
public class CordovaArgs {

    private final JSONArray baseArgs;

    public CordovaArgs(JSONArray args) {
        this.baseArgs = args;
    }

    public String getString(int index) throws JSONException {
        return baseArgs.getString(index);
    }

    public int getInt(int index) throws JSONException {
        return baseArgs.getInt(index);
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        return baseArgs.getJSONObject(index);
    }

    public String optString(int index) {
        return baseArgs.optString(index);
    }
}
