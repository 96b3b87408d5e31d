/*
 * Base for hooks into the share flow: onIntercept does nothing and intercept returns 1 without
 * calling goShare.
 */
package com.cyroza.bus.share.activity;

import com.cyroza.bus.share.bean.ShareRequest;

/**
 分享流程的拦截器
 */
public abstract class ShareProcessIntercept {
    public void onIntercept(String event, ShareRequest shareParams) {
    }

    public int intercept(String event, ShareRequest shareParams, GoShare goShare) {
        return 1;
    }

    public interface GoShare {
        void goon();
    }

}
