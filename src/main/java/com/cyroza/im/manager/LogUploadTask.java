/*
 * A TimerTask whose every run logs a debug marker and then uploads the error log through
 * LogUploadUtil.
 */
package com.cyroza.im.manager;

import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.utils.im.LogUploadUtil;

import java.util.TimerTask;

class LogUploadTask extends TimerTask {

    @Override
    public void run() {
        Logger.logDebug("readyToUpLoadErrorLog begin ");
        LogUploadUtil.uploadErrorLog();
    }
}
