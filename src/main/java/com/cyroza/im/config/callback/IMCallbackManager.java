/*
 * Holds one process-wide set of host-supplied callbacks for user-profile jumps, login and scheme
 * links. Each getter returns whatever its setter last stored, or null before any set.
 */
package com.cyroza.im.config.callback;

/**
 * 统一回调管理
 */

public class IMCallbackManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile IMCallbackManager instance ;
    private IMCallbackManager() {
    }
    private IMUserCallBack userCallBack ;
    private IMLoginCallBack loginCallBack ;
    private IMSchemeCallBack schemeCallBack ;

    public static IMCallbackManager getInstance() {
        if ( instance == null ) {
            synchronized ( IMCallbackManager.class ) {
                // Checked again under the lock because another thread may have created the
                // instance after the first check.
                if ( instance == null ) {
                    instance = new IMCallbackManager() ;
                }
            }
        }
        return instance ;
    }

    public IMUserCallBack getUserCallBack() {
        return userCallBack;
    }

    public void setUserCallBack( IMUserCallBack userCallBack ) {
        this.userCallBack = userCallBack;
    }

    public IMLoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack( IMLoginCallBack loginCallBack ) {
        this.loginCallBack = loginCallBack;
    }

    public IMSchemeCallBack getSchemeCallBack() {
        return schemeCallBack;
    }

    public void setSchemeCallBack( IMSchemeCallBack schemeCallBack ) {
        this.schemeCallBack = schemeCallBack;
    }
}
