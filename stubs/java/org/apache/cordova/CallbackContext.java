package org.apache.cordova;

import org.json.JSONObject;

/**
 * Stand-in for Apache Cordova's callback context: sends one command's result back to the page
 * through the web view, once.
 */
public class CallbackContext {

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void success(String message) {
        send(true, message);
    }

    public void success(JSONObject message) {
        send(true, message.toString());
    }

    /** Sends a JSON text as the success result. */
    public void successJsonString(String json) {
        send(true, json);
    }

    public void error(String message) {
        send(false, message);
    }

    private void send(boolean ok, String message) {
        if (finished) {
            return;
        }
        finished = true;
        webView.sendPluginResult(callbackId, ok, message);
    }
}
