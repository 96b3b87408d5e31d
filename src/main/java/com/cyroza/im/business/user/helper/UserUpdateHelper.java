/*
 * Keeps one process-wide list of user-update listeners and passes a changed UserRealm to each.
 * Callers register through addListener, and notifyUserInfoUpdated calls every registered listener
 * in the order it was added.
 */
package com.cyroza.im.business.user.helper;

import com.cyroza.im.business.user.listener.UserUpdateListener;
import com.cyroza.im.dao.realm.UserRealm;

import java.util.ArrayList;
import java.util.List;

public class UserUpdateHelper {
    private static UserUpdateHelper instance;
    private List<UserUpdateListener> listeners = new ArrayList<>();
    private UserUpdateHelper() {
    }

    public static UserUpdateHelper getInstance() {
        if (instance == null) {
            synchronized (UserUpdateHelper.class) {
                if (instance == null) {
                    instance = new UserUpdateHelper();
                    instance.init();
                }
            }
        }
        return instance;
    }

    public void notifyUserInfoUpdated(UserRealm userRealm) {
        // Listeners must not add or remove listeners inside updateUserInfo, because changing the
        // ArrayList during this loop makes its iterator throw ConcurrentModificationException.
        for (UserUpdateListener userUpdateListener : listeners) {
            userUpdateListener.updateUserInfo(userRealm);
        }
    }
    public void init() {
    }

    public void addListener(UserUpdateListener listener){
         // Listeners already present by equals are skipped, so each one is called once per
         // notification.
         if(!listeners.contains(listener)){
             listeners.add(listener);
         }
    }

    public boolean removeListener(UserUpdateListener listener){
      return listeners.remove(listener);
    }
}
