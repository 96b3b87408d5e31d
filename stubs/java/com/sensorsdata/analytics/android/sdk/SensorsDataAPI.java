/*
 * Stand-in for the Sensors Analytics Android SDK (not served by any registry here): only the
 * members the app calls. Nothing is tracked or sent; it keeps the ids a report is tagged with.
 */
package com.sensorsdata.analytics.android.sdk;

import java.util.UUID;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final String anonymousId = UUID.randomUUID().toString();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    /** The id of the signed-in user: nobody signs in to the analytics here, so null. */
    public String getLoginId() {
        return null;
    }

    /** The id of this installation, used while nobody is signed in. */
    public String getAnonymousId() {
        return anonymousId;
    }
}
