/*
 * Two result callbacks: one for a finished file save, one with success flag, messages, code and
 * path.
 */
package com.cyroza.mobile.widget.watchimage.listener;

public interface ResultCallBack {
    public void onFileSaveComplet(boolean isSuccess, String path);

    public void callBack(boolean isSuccess, String resultMsg, String errorMsg, int code, String path);
}
