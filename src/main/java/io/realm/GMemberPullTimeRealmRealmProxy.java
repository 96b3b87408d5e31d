/*
 * Maps GMemberPullTimeRealm objects onto rows of the class_GMemberPullTimeRealm table in a Realm
 * file, with a String groupId primary key and a nullable Long lastPullTime. The static
 * a(transaction) creates the table when it is absent. The static b(transaction) checks an existing
 * table against that layout and yields the column indices each proxy instance keeps. Getters and
 * setters then read and write the bound row through those indices. The static copy methods move
 * data both ways: into the Realm, inserting or updating by groupId, and out of it into plain
 * standalone objects.
 */
package io.realm;

import com.cyroza.im.dao.realm.GMemberPullTimeRealm;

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

public class GMemberPullTimeRealmRealmProxy extends com.cyroza.im.dao.realm.GMemberPullTimeRealm
    implements RealmObjectProxy {

    /**
     * Resolves each field's column index by name in the given table and registers the
     * name-to-index map with the base class; field a holds the groupId column and field b the
     * lastPullTime column.
     */
    static final class GMemberPullTimeRealmColumnInfo extends ColumnInfo {

        public final long a;
        public final long b;

        GMemberPullTimeRealmColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.a = getValidColumnIndex(path, table, "GMemberPullTimeRealm", "groupId");
            indicesMap.put("groupId", this.a);
            this.b = getValidColumnIndex(path, table, "GMemberPullTimeRealm", "lastPullTime");
            indicesMap.put("lastPullTime", this.b);
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Field names in the same order as their columns are added when the table is created.
     */
    private static final List<String> b;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("groupId");
        fieldNames.add("lastPullTime");
        b = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices used by every accessor below; they are set once in the constructor and never
     * reassigned.
     */
    private final GMemberPullTimeRealmColumnInfo a;

    /**
     * The argument must be the column info built for this class; any other ColumnInfo subtype
     * fails the cast with a ClassCastException.
     */
    GMemberPullTimeRealmRealmProxy(ColumnInfo columnInfo) {
        this.a = (GMemberPullTimeRealmColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String getGroupId() {
        // Each accessor checks the owning Realm first, so access fails before the row is touched
        // whenever the Realm reports itself invalid.
        realm.checkIfValid();
        return (java.lang.String) row.getString(a.a);
    }

    @Override
    public void setGroupId(String value) {
        realm.checkIfValid();
        // groupId is the primary key and its column is created non-nullable, so null is rejected
        // here instead of being passed to the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field groupId to null.");
        }
        row.setString(a.a, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Long getLastPullTime() {
        realm.checkIfValid();
        // The column is nullable; a stored null is returned as Java null instead of being read as
        // a number.
        if (row.isNull(a.b)) {
            return null;
        }
        return (java.lang.Long) row.getLong(a.b);
    }

    @Override
    public void setLastPullTime(Long value) {
        realm.checkIfValid();
        // Null clears the cell through setNull; without this branch, the unboxing cast below would
        // throw a NullPointerException.
        if (value == null) {
            row.setNull(a.b);
            return;
        }
        row.setLong(a.b, (long) value);
    }

    /**
     * Creates the table on first use with a non-nullable string groupId, a nullable integer
     * lastPullTime, a search index on groupId and groupId as primary key; an existing table is
     * returned unchanged and is not checked.
     */
    public static Table a(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GMemberPullTimeRealm")) {
            Table table = transaction.getTable("class_GMemberPullTimeRealm");
            table.addColumn(RealmFieldType.STRING, "groupId", false);
            table.addColumn(RealmFieldType.INTEGER, "lastPullTime", true);
            table.addSearchIndex(table.getColumnIndex("groupId"));
            table.setPrimaryKey("groupId");
            return table;
        }
        return transaction.getTable("class_GMemberPullTimeRealm");
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch. Checks run in this order: the
     * table is present, it has exactly two columns, then each field's presence, type and
     * nullability, and for groupId its primary key and index.
     */
    public static GMemberPullTimeRealmColumnInfo b(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GMemberPullTimeRealm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GMemberPullTimeRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GMemberPullTimeRealm");
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        // Maps each of the two column names to its type, so the field checks below find fields by
        // name whatever their column position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks because the nullability tests read its resolved column
        // indices.
        final GMemberPullTimeRealmColumnInfo columnInfo = new GMemberPullTimeRealmColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("groupId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.a)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'groupId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("groupId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'groupId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("groupId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'groupId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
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
     * An object already managed by a Realm with the same path is returned as is. With update true,
     * groupId is looked up in the primary-key column: a hit binds a new proxy to that row and
     * overwrites its fields, and a miss (-1) falls through to insertion. With update false, no
     * lookup is made and a new row is created.
     */
    public static GMemberPullTimeRealm a(Realm realm, GMemberPullTimeRealm object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            GMemberPullTimeRealm realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(GMemberPullTimeRealm.class);
                long pkColumnIndex = table.getPrimaryKey();
                if (object.getGroupId() == null) {
                    throw new IllegalArgumentException("Primary key value must not be null.");
                }
                long rowIndex = table.findFirstString(pkColumnIndex, object.getGroupId());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    realmObject = new GMemberPullTimeRealmRealmProxy(realm.columnIndices.getColumnInfo(GMemberPullTimeRealm.class));
                    realmObject.realm = realm;
                    realmObject.row = table.getUncheckedRow(rowIndex);
                    // Records the source object against the proxy for the existing row before its
                    // fields are overwritten.
                    cache.put(object, (RealmObjectProxy) realmObject);
                }
            }
            return canUpdate ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
        }
    }

    /**
     * Creates a row keyed by the object's groupId, records it in the cache, then copies both
     * fields onto the managed proxy.
     */
    public static GMemberPullTimeRealm b(Realm realm, GMemberPullTimeRealm newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        GMemberPullTimeRealm realmObject = realm.createObject(GMemberPullTimeRealm.class, newObject.getGroupId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setGroupId(newObject.getGroupId());
        realmObject.setLastPullTime(newObject.getLastPullTime());
        return realmObject;
    }

    /**
     * Builds a standalone copy outside the Realm; the cache is shared across one copy run. Null
     * input or a depth beyond maxDepth yields null, so with maxDepth 0, depth 0 copies and depth 1
     * returns null. An object first copied at depth 2 and met again at depth 1 is refilled and its
     * minDepth lowered to 1; met again at depth 2 or deeper, it is returned without copying.
     */
    public static GMemberPullTimeRealm a(GMemberPullTimeRealm realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        GMemberPullTimeRealm standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or refill it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GMemberPullTimeRealm) cachedObject.object;
            } else {
                standaloneObject = (GMemberPullTimeRealm) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new GMemberPullTimeRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
        }
        standaloneObject.setGroupId(realmObject.getGroupId());
        standaloneObject.setLastPullTime(realmObject.getLastPullTime());
        return standaloneObject;
    }

    /**
     * The row was found by this same groupId, so only lastPullTime is written; the realm and cache
     * arguments are not read.
     */
    static GMemberPullTimeRealm a(Realm realm, GMemberPullTimeRealm realmObject, GMemberPullTimeRealm newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setLastPullTime(newObject.getLastPullTime());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Returns early so the getters below never read a row of an invalid object.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GMemberPullTimeRealm = [");
        stringBuilder.append("{groupId:");
        stringBuilder.append(getGroupId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastPullTime:");
        // A null lastPullTime is printed as the text null.
        stringBuilder.append(getLastPullTime() != null ? getLastPullTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines Realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves; row index 5
        // contributes 5 because its high half is zero.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of this exact proxy class can be equal; a standalone object of the
        // base class never is.
        if (o == null || getClass() != o.getClass()) return false;

        GMemberPullTimeRealmRealmProxy aGMemberPullTimeRealm = (GMemberPullTimeRealmRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGMemberPullTimeRealm.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGMemberPullTimeRealm.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equality is by position, not content: proxies match only when they point at the same row
        // of the same table in the same file.
        if (row.getIndex() != aGMemberPullTimeRealm.row.getIndex()) return false;

        return true;
    }

    /**
     * Same table name that a(transaction) and b(transaction) use.
     */
    public static String a() {
        return "class_GMemberPullTimeRealm";
    }
}
