package io.realm;

import com.cyroza.im.dao.realm.GomeNumberListPullTimeRealm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Managed form of GomeNumberListPullTimeRealm, a model without fields.
 */
public class GomeNumberListPullTimeRealmRealmProxy extends GomeNumberListPullTimeRealm implements RealmObjectProxy {

    static final class GomeNumberListPullTimeRealmColumnInfo extends ColumnInfo {
        GomeNumberListPullTimeRealmColumnInfo(String path, Table table) {
            setIndicesMap(new HashMap<String, Long>(0));
        }
    }

    private static final List<String> FIELD_NAMES = Collections.emptyList();

    private final GomeNumberListPullTimeRealmColumnInfo columnInfo;

    GomeNumberListPullTimeRealmRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GomeNumberListPullTimeRealmColumnInfo) columnInfo;
    }

    public static Table createTable(ImplicitTransaction transaction) {
        return transaction.getTable("class_GomeNumberListPullTimeRealm");
    }

    public static GomeNumberListPullTimeRealmColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GomeNumberListPullTimeRealm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GomeNumberListPullTimeRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GomeNumberListPullTimeRealm");
        if (table.getColumnCount() != 0) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 0 but was " + table.getColumnCount());
        }
        return new GomeNumberListPullTimeRealmColumnInfo(transaction.getPath(), table);
    }

    public static String getTableName() {
        return "class_GomeNumberListPullTimeRealm";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static GomeNumberListPullTimeRealm copyOrUpdate(Realm realm, GomeNumberListPullTimeRealm object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static GomeNumberListPullTimeRealm copy(Realm realm, GomeNumberListPullTimeRealm newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        GomeNumberListPullTimeRealm realmObject = realm.createObject(GomeNumberListPullTimeRealm.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        return realmObject;
    }

    public static GomeNumberListPullTimeRealm createDetachedCopy(GomeNumberListPullTimeRealm realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            return (GomeNumberListPullTimeRealm) cachedObject.object;
        }
        GomeNumberListPullTimeRealm unmanagedObject = new GomeNumberListPullTimeRealm();
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, unmanagedObject));
        return unmanagedObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        return "GomeNumberListPullTimeRealm = []";
    }
}
