/*
 * Contract for opening screens from a URI string or a Uri, with extras and an optional request
 * code; verifyUri checks acceptance without opening anything.
 */
package com.cyroza.pop.poprouter.router.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public interface IComponentRouter {

    boolean openUri(Context context, String string, Bundle bundle);

    boolean openUri(Context context, Uri uri, Bundle bundle);

    boolean openUri(Context context, String string, Bundle bundle, Integer requestCode);

    boolean openUri(Context context, Uri uri, Bundle bundle, Integer requestCode);

    boolean verifyUri(Uri uri);
}
