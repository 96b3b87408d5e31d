package com.cyroza.common.db;

import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.PullTimeRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.mx.pelrivio.friends.NewFriendBean;

import io.realm.annotations.RealmModule;

/** The model classes of the per-user common Realm (see {@link CommonRealmHelper}). */
@RealmModule(classes = {UserRealm.class, FriendInfoRealm.class, PullTimeRealm.class, NewFriendBean.class})
public class CommonModule {
}
