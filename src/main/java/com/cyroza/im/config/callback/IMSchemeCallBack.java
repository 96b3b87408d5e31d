/*
 * Callback asking the host to open a scheme URL from a context.
 */
package com.cyroza.im.config.callback;

import android.content.Context;

/**
 * scheme 链接
 */

public interface IMSchemeCallBack {

    void jump( Context context , String url ) ;
}
