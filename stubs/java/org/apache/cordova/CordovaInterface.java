package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Apache Cordova's host interface (no Cordova package is served here): what a plugin
 * gets from the screen hosting its web page.
 */
public interface CordovaInterface {

    Activity getActivity();

    /** Starts an activity whose result goes back to the plugin's onActivityResult. */
    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    void setActivityResultCallback(CordovaPlugin plugin);
}
