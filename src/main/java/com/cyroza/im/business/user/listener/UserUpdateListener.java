/*
 * Callback that receives the UserRealm passed to UserUpdateHelper.notifyUserInfoUpdated.
 */
package com.cyroza.im.business.user.listener;

import com.cyroza.im.dao.realm.UserRealm;

public interface UserUpdateListener {
    void updateUserInfo(UserRealm userRealm);
}
