package org.apache.cordova;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Apache Cordova's web view: the view a plugin's page runs in, and where a plugin's
 * results go back to the page.
 */
public interface CordovaWebView {

    View getView();

    Context getContext();

    /** Hands a plugin's result for the page's callback id back to the page. */
    void sendPluginResult(String callbackId, boolean ok, String message);
}
