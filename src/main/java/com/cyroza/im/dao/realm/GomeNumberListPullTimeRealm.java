package com.cyroza.im.dao.realm;

import io.realm.RealmObject;

/**
 * Pull-time record of the official-account list; a model of the IM Realm module (ImModules) that no code
 * reads or writes fields of.
 */
public class GomeNumberListPullTimeRealm extends RealmObject {
}
