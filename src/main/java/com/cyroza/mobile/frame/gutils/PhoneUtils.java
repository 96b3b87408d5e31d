package com.cyroza.mobile.frame.gutils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtils {

    /** Opens the dialler with the number of a "tel:" URL (or a plain number). */
    public static void dial(Context context, String url) {
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url.startsWith("tel:") ? url : "tel:" + url);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no dialler
        }
    }

    public static void callPhone(Context context, String url) {
        dial(context, url);
    }
}
