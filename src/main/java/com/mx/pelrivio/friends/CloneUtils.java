package com.mx.pelrivio.friends;

import com.cyroza.common.db.CommonRealmHelper;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/** Detached copies of cached rows, so callers keep their data after the cache changes. */
public class CloneUtils {
  public static <T extends RealmObject> T clone(T object) {
    return object instanceof RealmObjectProxy && object.isValid()
        ? CommonRealmHelper.getRealm().copyFromRealm(object) : object;
  }
}
