/*
 * Application subclass for the login module that adds nothing to PopComApp's startup.
 */
package com.cyroza.pop.poploginmodule.Application;

import com.cyroza.pop.popcomlib.PopComApp;

public class LoginApp extends PopComApp {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
