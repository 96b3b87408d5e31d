/*
 * Callback asking the host to start its login flow with a request code.
 */
package com.cyroza.im.config.callback;

import android.content.Context;

/**
 *用户登录流程回调
 */

public interface IMLoginCallBack {

     void jumpLogin( Context context , int requestCode ) ;

}
