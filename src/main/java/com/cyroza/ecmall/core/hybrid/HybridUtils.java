package com.cyroza.ecmall.core.hybrid;

import android.content.Context;

/**
 * The offline-package (hybrid) pages of the mall version. This build ships no offline package, so no link is
 * opened here and callers fall back to the WAP page.
 */
public class HybridUtils {

    /** Opens the link from an offline package; false when none holds it. */
    public static boolean handleHybrid(Context context, String url) {
        return false;
    }
}
