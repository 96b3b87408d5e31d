/*
 * Stand-in for Realm Java 0.87 (io.realm.internal): the generated bridge between a module's model classes
 * and their proxies.
 */
package io.realm.internal;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Map;
import java.util.Set;

public abstract class RealmProxyMediator {

    public abstract Table createTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction);

    public abstract ColumnInfo validateTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction);

    public abstract String getTableName(Class<? extends RealmObject> clazz);

    public abstract <E extends RealmObject> E newInstance(Class<E> clazz, ColumnInfo columnInfo);

    public abstract Set<Class<? extends RealmObject>> getModelClasses();

    public abstract <E extends RealmObject> E copyOrUpdate(Realm realm, E object, boolean update,
                                                            Map<RealmObject, RealmObjectProxy> cache);

    public abstract <E extends RealmObject> E createDetachedCopy(E realmObject, int maxDepth,
                                                                  Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache);

    protected static void checkClass(Class<? extends RealmObject> clazz) {
        if (clazz == null) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
    }

    protected static RuntimeException getMissingProxyClassException(Class<? extends RealmObject> clazz) {
        return new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
    }
}
