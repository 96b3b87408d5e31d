package org.apache.cordova;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for Apache Cordova's plugin base class: the host hands in cordova and webView, then
 * passes each command from the page to execute.
 */
public class CordovaPlugin {

    public CordovaInterface cordova;
    public CordovaWebView webView;

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    /** Called by the host for a command from the page; false means the action is unknown. */
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return execute(action, new CordovaArgs(args), callbackContext);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
