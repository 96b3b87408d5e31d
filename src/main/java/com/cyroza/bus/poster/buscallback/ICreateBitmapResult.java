/*
 * Callback that receives either the finished poster bitmap or a failure message.
 */
package com.cyroza.bus.poster.buscallback;

import android.graphics.Bitmap;

public interface ICreateBitmapResult {

    public void createBitmapSuccess(Bitmap bitmap);

    public void createBitmapFail(String msg);
}
