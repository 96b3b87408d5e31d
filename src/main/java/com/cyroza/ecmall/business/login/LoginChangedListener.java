package com.cyroza.ecmall.business.login;

/**
 * Told when the user logs out.
 */
public interface LoginChangedListener {
    void onLoginOut(boolean isLogin);
}
