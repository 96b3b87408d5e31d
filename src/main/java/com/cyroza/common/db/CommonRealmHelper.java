/*
 * Opens the common Realm database, using one file per signed-in user id, or a shared default file
 * when no user id is set. Both configurations use schema version 14 and CommonModule. A schema
 * mismatch deletes the file instead of migrating it, so stored data is lost on such a change. Each
 * call builds a fresh configuration, and callers must close the Realm they receive.
 */
package com.cyroza.common.db;

import android.text.TextUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.config.config.IMConfigManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class CommonRealmHelper {

    public static synchronized Realm getRealm() {
        RealmConfiguration realmConfig;
        if (TextUtils.isEmpty(CurrentUserApi.getUserId())) {
            realmConfig = new RealmConfiguration.Builder(IMConfigManager.getInstance().getApplication())
                    .schemaVersion(14L)
                    .name("common_default")
                    .setModules(new CommonModule())
                    .deleteRealmIfMigrationNeeded()
                    .build();
        } else {
            realmConfig = new RealmConfiguration.Builder(IMConfigManager.getInstance().getApplication())
                    .schemaVersion(14L)
                    .name("common_" + CurrentUserApi.getUserId())
                    .setModules(new CommonModule())
                    .deleteRealmIfMigrationNeeded()
                    .build();
        }
        return Realm.getInstance(realmConfig);
    }

}
