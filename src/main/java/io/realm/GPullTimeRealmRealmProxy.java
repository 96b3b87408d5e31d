/*
 * Binds GPullTimeRealm objects to rows of the class_GPullTimeRealm table, keyed by a non-null
 * String uuid and carrying a nullable Long lastPullTime. Table setup comes first: a(transaction)
 * creates the table if missing, while b(transaction) validates an existing one and returns the
 * column indices that instances of the proxy then use for every row read and write. Static copy
 * methods insert or update rows by uuid and produce detached standalone copies, tracking
 * already-handled objects in caller-supplied maps.
 */
package io.realm;

import com.cyroza.im.dao.realm.GPullTimeRealm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GPullTimeRealmRealmProxy extends com.cyroza.im.dao.realm.GPullTimeRealm
    implements RealmObjectProxy {

    /**
     * Looks up the uuid and lastPullTime columns by name, keeping them in fields a and b, and
     * hands the name-to-index map to the base class.
     */
    static final class GPullTimeRealmColumnInfo extends ColumnInfo {

        public final long a;
        public final long b;

        GPullTimeRealmColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.a = getValidColumnIndex(path, table, "GPullTimeRealm", "uuid");
            indicesMap.put("uuid", this.a);
            this.b = getValidColumnIndex(path, table, "GPullTimeRealm", "lastPullTime");
            indicesMap.put("lastPullTime", this.b);
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Field names listed in the order their columns are created.
     */
    private static final List<String> b;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("uuid");
        fieldNames.add("lastPullTime");
        b = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices fixed at construction and read by all accessors.
     */
    private final GPullTimeRealmColumnInfo a;

    /**
     * Only this class's own column info is accepted; another ColumnInfo subtype fails the cast
     * with a ClassCastException.
     */
    GPullTimeRealmRealmProxy(ColumnInfo columnInfo) {
        this.a = (GPullTimeRealmColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String getUuid() {
        // The Realm validity check comes before any row access, so a read or write on an invalid
        // Realm fails early.
        realm.checkIfValid();
        return (java.lang.String) row.getString(a.a);
    }

    @Override
    public void setUuid(String value) {
        realm.checkIfValid();
        // uuid is the primary key in a non-nullable column, so a null value is refused before the
        // row is written.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field uuid to null.");
        }
        row.setString(a.a, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Long getLastPullTime() {
        realm.checkIfValid();
        // A null cell maps to Java null; only a non-null cell is read as a long.
        if (row.isNull(a.b)) {
            return null;
        }
        return (java.lang.Long) row.getLong(a.b);
    }

    @Override
    public void setLastPullTime(Long value) {
        realm.checkIfValid();
        // Null is stored with setNull, because unboxing null in the cast below would throw a
        // NullPointerException.
        if (value == null) {
            row.setNull(a.b);
            return;
        }
        row.setLong(a.b, (long) value);
    }

    /**
     * On first use, adds a non-nullable string uuid, a nullable integer lastPullTime, a search
     * index on uuid and uuid as primary key; when the table exists, it is returned without
     * inspection.
     */
    public static Table a(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GPullTimeRealm")) {
            Table table = transaction.getTable("class_GPullTimeRealm");
            table.addColumn(RealmFieldType.STRING, "uuid", false);
            table.addColumn(RealmFieldType.INTEGER, "lastPullTime", true);
            table.addSearchIndex(table.getColumnIndex("uuid"));
            table.setPrimaryKey("uuid");
            return table;
        }
        return transaction.getTable("class_GPullTimeRealm");
    }

    /**
     * Stops at the first mismatch with RealmMigrationNeededException: missing table, a column
     * count other than two, or a uuid or lastPullTime column with the wrong presence, type or
     * nullability, and for uuid also a missing primary key or index.
     */
    public static GPullTimeRealmColumnInfo b(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GPullTimeRealm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GPullTimeRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GPullTimeRealm");
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        // Column types keyed by name, so the checks below do not depend on column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Created ahead of the field checks because the nullability tests use its column indices.
        final GPullTimeRealmColumnInfo columnInfo = new GPullTimeRealmColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("uuid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'uuid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uuid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'uuid' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.a)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'uuid' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'uuid' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("uuid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'uuid' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("uuid"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'uuid' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("lastPullTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastPullTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastPullTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Long' for field 'lastPullTime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.b)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastPullTime' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'lastPullTime' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    /**
     * A managed object from a Realm with the same path comes back unchanged. With update true, an
     * existing row with the same uuid is reused and overwritten, while a lookup result of -1 leads
     * to insertion. With update false, a new row is always inserted without any lookup.
     */
    public static GPullTimeRealm a(Realm realm, GPullTimeRealm object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            GPullTimeRealm realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(GPullTimeRealm.class);
                long pkColumnIndex = table.getPrimaryKey();
                if (object.getUuid() == null) {
                    throw new IllegalArgumentException("Primary key value must not be null.");
                }
                long rowIndex = table.findFirstString(pkColumnIndex, object.getUuid());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    realmObject = new GPullTimeRealmRealmProxy(realm.columnIndices.getColumnInfo(GPullTimeRealm.class));
                    realmObject.realm = realm;
                    realmObject.row = table.getUncheckedRow(rowIndex);
                    // Caches the source-to-proxy mapping for the found row before its fields are
                    // updated.
                    cache.put(object, (RealmObjectProxy) realmObject);
                }
            }
            return canUpdate ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
        }
    }

    /**
     * Inserts a row with the object's uuid as primary key, caches it, and copies both fields onto
     * the managed proxy.
     */
    public static GPullTimeRealm b(Realm realm, GPullTimeRealm newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        GPullTimeRealm realmObject = realm.createObject(GPullTimeRealm.class, newObject.getUuid());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setUuid(newObject.getUuid());
        realmObject.setLastPullTime(newObject.getLastPullTime());
        return realmObject;
    }

    /**
     * Produces a detached copy; a null object or a depth above maxDepth gives null. Example: an
     * object cached with minDepth 3 and reached at depth 1 is refilled with minDepth set to 1. If
     * it is reached again at depth 1 or more, the cached copy is returned unchanged.
     */
    public static GPullTimeRealm a(GPullTimeRealm realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        GPullTimeRealm standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or refill it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GPullTimeRealm) cachedObject.object;
            } else {
                standaloneObject = (GPullTimeRealm) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new GPullTimeRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
        }
        standaloneObject.setUuid(realmObject.getUuid());
        standaloneObject.setLastPullTime(realmObject.getLastPullTime());
        return standaloneObject;
    }

    /**
     * Only lastPullTime is copied, since the target row was located by the same uuid; the realm
     * and cache parameters are ignored.
     */
    static GPullTimeRealm a(Realm realm, GPullTimeRealm realmObject, GPullTimeRealm newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setLastPullTime(newObject.getLastPullTime());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object is reported without touching its row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GPullTimeRealm = [");
        stringBuilder.append("{uuid:");
        stringBuilder.append(getUuid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastPullTime:");
        // Writes null as the text null when no pull time is stored.
        stringBuilder.append(getLastPullTime() != null ? getLastPullTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the path, table name and row index that equals compares, keeping the two methods
     * consistent.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR of the upper and lower 32 bits squeezes the long index into an int; for example,
        // index 7 contributes 7.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality requires the exact proxy class, so a plain GPullTimeRealm never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        GPullTimeRealmRealmProxy aGPullTimeRealm = (GPullTimeRealmRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGPullTimeRealm.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGPullTimeRealm.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal when they address the same row index of the same table in the same
        // file, whatever their field values.
        if (row.getIndex() != aGPullTimeRealm.row.getIndex()) return false;

        return true;
    }

    /**
     * Matches the table name used by the create and validate methods above.
     */
    public static String a() {
        return "class_GPullTimeRealm";
    }
}
