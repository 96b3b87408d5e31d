package com.cyroza.ecmall.business.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cyroza.ecmall.core.scheme.SchemeUtils;

/** Opens a link inside the app: an app link opens its screen, a web link the app's web screen. */
public class SchemeJumpUtil {

    /** The caller's data handed to the screen opened by {@link #jumpForResult}. */
    public static final String EXTRA_DATA = "extra_data";

    /** False when nothing in the app handles the link. */
    public static boolean jump(Context context, String url) {
        return SchemeUtils.handleScheme(context, SchemeUtils.buildSchemeUrl(context, url));
    }

    /**
     * Opens the link's screen with the extras and data; for a result (requestCode) when asked and the context is an
     * activity. False when nothing in the app handles the link.
     */
    public static boolean jumpForResult(Context context, String url, Bundle extras, String data, boolean forResult,
                                        int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SchemeUtils.buildSchemeUrl(context, url)))
                .setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_DATA, data);
        if (forResult && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }
}
