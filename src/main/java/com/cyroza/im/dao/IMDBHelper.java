package com.cyroza.im.dao;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.config.config.IMConfigManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

import java.util.List;

public class IMDBHelper {

    /**
     * A new configuration is built on every call, and the file name depends on the current user.
     * User id 123 gives "im_123", so each user has a separate store.
     */
    public static synchronized Realm getIMRealmInstance() {
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(IMConfigManager.getInstance().getApplication())
                .a(14L)
                .a()
                .a("im_" + CurrentUserApi.getUserId())
                .a(new ImModules())
                .b();
        return Realm.b(realmConfiguration);
    }

    /**
     * Returns false for null input or an IllegalArgumentException. Other exceptions are thrown to
     * the caller.
     */
    public static boolean save(RealmObject object) {
        if (object == null) return false;
        Realm mRealm = getIMRealmInstance();
        try {
            mRealm.d();
            mRealm.b(object);
            mRealm.e();
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    public static boolean save(List<RealmObject> list) {
        if (list == null) return false;
        Realm mRealm = getIMRealmInstance();
        try {
            mRealm.d();
            mRealm.a(list);
            mRealm.e();
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    /**
     * Only list is checked for null. object is passed on as given.
     */
    public static boolean save(RealmObject object, List<RealmObject> list) {
        if (list == null) return false;
        Realm mRealm = getIMRealmInstance();
        try {
            mRealm.d();
            mRealm.b(object);
            mRealm.a(list);
            mRealm.e();
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }
}
