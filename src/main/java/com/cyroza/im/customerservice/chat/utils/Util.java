/*
 * Starts an activity for a result from a Context, optionally merging a Bundle into the intent's
 * extras first. The context must be an Activity, otherwise the cast throws ClassCastException.
 */
package com.cyroza.im.customerservice.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Util {

    public static void startActivityForResult2(Context context, Intent oldInten, int code) {
        startActivityForResultWithBundle(context, oldInten, null, code);
    }

    public static void startActivityForResultWithBundle(Context context, Intent oldInten, Bundle bundle, int code) {
        // A null bundle leaves the intent's existing extras unchanged.
        if(bundle != null) {
            oldInten.putExtras(bundle);
        }

        ((Activity)context).startActivityForResult(oldInten, code);
    }
}
