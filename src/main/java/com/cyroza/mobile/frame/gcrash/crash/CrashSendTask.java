/*
 * Runnable that builds a new CrashSend from the given GCrash's context and uploads crash files
 * through it using the constructor's arguments. It stores that sender in crash.crashSend first,
 * which replaces any sender set by an earlier run, and it should be run on a worker thread.
 */
package com.cyroza.mobile.frame.gcrash.crash;

import com.cyroza.mobile.frame.gcrash.uploadlog.OkHttpHelper;

class CrashSendTask  implements Runnable {

    final GCrash crash;
    final OkHttpHelper okHttpHelper;
    final CrashSend.IGetFile iGetFile;
    final boolean isDebug;
    final CrashSend.IUploadResult iUploadResult;

    CrashSendTask(GCrash crash, OkHttpHelper okHttpHelper, CrashSend.IGetFile iGetFile, boolean isDebug,CrashSend.IUploadResult iUploadResult){
        this.crash=crash;
        this.okHttpHelper=okHttpHelper;
        this.iGetFile=iGetFile;
        this.isDebug=isDebug;
        this.iUploadResult=iUploadResult;
    }

    @Override
    public void run() {
        crash.crashSend=new CrashSend(crash.context);
        crash.crashSend.sendWithFiles(okHttpHelper, iGetFile, isDebug,iUploadResult);
    }
}
