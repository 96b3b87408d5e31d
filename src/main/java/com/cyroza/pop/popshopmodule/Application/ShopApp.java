/*
 * Application subclass whose creation only defers to the PopComApp parent.
 */
package com.cyroza.pop.popshopmodule.Application;

import com.cyroza.pop.popcomlib.PopComApp;

public class ShopApp extends PopComApp {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
