/*
 * Callbacks asking the host to open a user's center pages by uid.
 */
package com.cyroza.im.config.callback;

import android.content.Context;

public interface IMUserCallBack {

     void jumpGuideUserCenter(Context context, String uid);

     void jumpUserCenter(Context context, String uid);
}
