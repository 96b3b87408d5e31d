/*
 * Contract for a location backend that GLocation delegates start(context) to.
 */
package com.cyroza.mobile.frame.lbs;

import android.content.Context;

public interface GLocationBasedService {

    void start(Context context);

}
