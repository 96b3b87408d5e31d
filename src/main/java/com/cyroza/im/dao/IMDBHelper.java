/*
 * Opens the IM Realm database of the signed-in user and offers blocking upsert helpers. Each
 * `save` overload opens its own instance, writes in one transaction, cancels any transaction still
 * open, and closes the instance in `finally`.
 */
package com.cyroza.im.dao;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.config.config.IMConfigManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

import java.util.List;

public class IMDBHelper {

    /**
     * The configuration is rebuilt on every call; the file name includes the current user id, so
     * each user gets a separate database, and a schema change deletes stored data instead of
     * migrating it.
     */
    public static synchronized Realm getIMRealmInstance() {
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(IMConfigManager.getInstance().getApplication())
                .schemaVersion(14L)
                .deleteRealmIfMigrationNeeded()
                .name("im_" + CurrentUserApi.getUserId())
                .setModules(new ImModules())
                .build();
        return Realm.getInstance(realmConfiguration);
    }

    /**
     * Returns false for a null object or when Realm rejects it with `IllegalArgumentException`.
     */
    public static boolean save(RealmObject object) {
        if (object == null) return false;
        Realm mRealm = getIMRealmInstance();
        try {
            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(object);
            mRealm.commitTransaction();
        } catch (IllegalArgumentException e) {
            return false;
        } finally {
            // Reached with a transaction still open only when the commit did not happen, so the
            // partial write is rolled back.
            if (mRealm.isInTransaction()) mRealm.cancelTransaction();
            mRealm.close();
        }
        return true;
    }

    public static boolean save(List<RealmObject> list) {
        if (list == null) return false;
        Realm mRealm = getIMRealmInstance();
        try {
            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(list);
            mRealm.commitTransaction();
        } catch (IllegalArgumentException e) {
            return false;
        } finally {
            if (mRealm.isInTransaction()) mRealm.cancelTransaction();
            mRealm.close();
        }
        return true;
    }

    /**
     * Only `list` is checked for null; the object is written before the list, in the same
     * transaction.
     */
    public static boolean save(RealmObject object, List<RealmObject> list) {
        if (list == null) return false;
        Realm mRealm = getIMRealmInstance();
        try {
            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(object);
            mRealm.copyToRealmOrUpdate(list);
            mRealm.commitTransaction();
        } catch (IllegalArgumentException e) {
            return false;
        } finally {
            if (mRealm.isInTransaction()) mRealm.cancelTransaction();
            mRealm.close();
        }
        return true;
    }
}
