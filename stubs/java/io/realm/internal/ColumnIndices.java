/*
 * Stand-in for Realm Java 0.87 (io.realm.internal): the ColumnInfo of each model class of a Realm.
 */
package io.realm.internal;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;

public final class ColumnIndices {
    private final Map<Class<? extends RealmObject>, ColumnInfo> classes = new HashMap<>();

    public ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
        return classes.get(clazz);
    }

    public void addClass(Class<? extends RealmObject> clazz, ColumnInfo info) {
        classes.put(clazz, info);
    }
}
