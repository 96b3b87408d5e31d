package com.cyroza.ecmall.business.login;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a logout on to the views and screens that follow the login state.
 */
public class LoginChangedHelper {

    private static final LoginChangedHelper INSTANCE = new LoginChangedHelper();
    private final List<LoginChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static LoginChangedHelper getInstance() {
        return INSTANCE;
    }

    public void addLoginChangedListener(LoginChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLoginChangedListener(LoginChangedListener listener) {
        listeners.remove(listener);
    }

    public void notifyLoginChanged(boolean isLogin) {
        for (LoginChangedListener listener : listeners) {
            listener.onLoginOut(isLogin);
        }
    }
}
