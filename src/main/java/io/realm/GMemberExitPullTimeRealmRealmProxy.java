/*
 * Maps the GMemberExitPullTimeRealm model onto a two-column table keyed by a non-null groupId,
 * with a nullable integer lastPullTime. createTable creates that layout, validateTable checks an
 * existing file against it and returns the resolved column indexes, and the accessors use those
 * indexes on the proxy's row after checking the Realm. copyOrUpdate either updates the row whose
 * groupId matches or inserts a new one through copy, and createDetachedCopy builds a standalone
 * object from a managed one using a depth-aware cache. equals and hashCode identify a proxy by
 * file path, table name and row index.
 */
package io.realm;

import com.cyroza.im.dao.realm.GMemberExitPullTimeRealm;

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

public class GMemberExitPullTimeRealmRealmProxy extends GMemberExitPullTimeRealm
        implements RealmObjectProxy {

    /**
     * Holds the column positions of groupId and lastPullTime, resolved from the table once and
     * also published by name through setIndicesMap.
     */
    static final class GMemberExitPullTimeRealmColumnInfo extends ColumnInfo {

        public final long groupIdIndex;
        public final long lastPullTimeIndex;

        GMemberExitPullTimeRealmColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.groupIdIndex = getValidColumnIndex(path, table, "GMemberExitPullTimeRealm", "groupId");
            indicesMap.put("groupId", this.groupIdIndex);
            this.lastPullTimeIndex = getValidColumnIndex(path, table, "GMemberExitPullTimeRealm", "lastPullTime");
            indicesMap.put("lastPullTime", this.lastPullTimeIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final GMemberExitPullTimeRealmColumnInfo columnInfo;
    private static final List<String> fieldNames;
    static {
        List<String> fieldNameList = new ArrayList<String>();
        fieldNameList.add("groupId");
        fieldNameList.add("lastPullTime");
        fieldNames = Collections.unmodifiableList(fieldNameList);
    }

    /**
     * The argument must be a GMemberExitPullTimeRealmColumnInfo; any other ColumnInfo subclass
     * fails the cast with ClassCastException.
     */
    GMemberExitPullTimeRealmRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GMemberExitPullTimeRealmColumnInfo) columnInfo;
    }

    @Override
    public String getGroupId() {
        realm.checkIfValid();
        return row.getString(columnInfo.groupIdIndex);
    }

    @Override
    public void setGroupId(String value) {
        realm.checkIfValid();
        // groupId is the non-nullable primary key, so null is refused with
        // IllegalArgumentException instead of being written.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field groupId to null.");
        }
        row.setString(columnInfo.groupIdIndex, value);
    }

    @Override
    public Long getLastPullTime() {
        realm.checkIfValid();
        // The column is nullable, so a null cell is detected first and returned as null rather
        // than read as a number; otherwise the stored long is boxed.
        if (row.isNull(columnInfo.lastPullTimeIndex)) {
            return null;
        }
        return row.getLong(columnInfo.lastPullTimeIndex);
    }

    @Override
    public void setLastPullTime(Long value) {
        realm.checkIfValid();
        // A null Long clears the cell to null; any other value is unboxed and stored as a 64-bit
        // integer.
        if (value == null) {
            row.setNull(columnInfo.lastPullTimeIndex);
            return;
        }
        row.setLong(columnInfo.lastPullTimeIndex, value);
    }

    public static Table createTable(ImplicitTransaction transaction) {
        // Columns, index and primary key are only set up when the table is absent; an existing
        // table is returned without checks.
        if (!transaction.hasTable("class_GMemberExitPullTimeRealm")) {
            Table table = transaction.getTable("class_GMemberExitPullTimeRealm");
            table.addColumn(RealmFieldType.STRING, "groupId", false);
            table.addColumn(RealmFieldType.INTEGER, "lastPullTime", true);
            table.addSearchIndex(table.getColumnIndex("groupId"));
            table.setPrimaryKey("groupId");
            return table;
        }
        return transaction.getTable("class_GMemberExitPullTimeRealm");
    }

    public static GMemberExitPullTimeRealmColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GMemberExitPullTimeRealm")){
            throw new RealmMigrationNeededException(transaction.getPath(), "The GMemberExitPullTimeRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GMemberExitPullTimeRealm");
        // Two columns are expected; any other count is treated as a schema mismatch before
        // individual fields are looked at.
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects name and type of both columns so the checks below find each field by name
        // regardless of its position.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Created before the nullability checks because those read columns through its indexes.
        final GMemberExitPullTimeRealmColumnInfo columnInfo = new GMemberExitPullTimeRealmColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("groupId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.groupIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'groupId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The primary key must sit on groupId's column; a key on lastPullTime or none at all is
        // refused.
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
        // lastPullTime must be nullable to match the boxed Long accessors, whereas groupId must
        // not be.
        if (!table.isColumnNullable(columnInfo.lastPullTimeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastPullTime' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'lastPullTime' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    /**
     * Brings an object into this Realm. Example: with update true and groupId "g1" already stored,
     * that row gets the new lastPullTime; with "g2" not found, or with update false, a new row is
     * inserted through copy. An object already managed by a Realm at the same path is returned
     * untouched.
     */
    public static GMemberExitPullTimeRealm copyOrUpdate(Realm realm, GMemberExitPullTimeRealm object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by this Realm is returned as it is
        if (object.realm != null) {
            if (object.realm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        GMemberExitPullTimeRealm realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(GMemberExitPullTimeRealm.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The key is needed for the lookup, so a null groupId is refused before
            // findFirstString.
            if (object.getGroupId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getGroupId());
            // -1 signals no row with this groupId, so the update path is abandoned in favour of
            // inserting.
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                // The proxy is attached to the found row by setting its column indexes, realm and
                // row, then cached against the source object.
                realmObject = new GMemberExitPullTimeRealmRealmProxy(realm.columnIndices.getColumnInfo(GMemberExitPullTimeRealm.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        if (canUpdate) {
            return updateExisting(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static GMemberExitPullTimeRealm copy(Realm realm, GMemberExitPullTimeRealm newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The row is created with the source's groupId as key and cached before lastPullTime is
        // copied through the setter, so a null value becomes a null cell.
        GMemberExitPullTimeRealm realmObject = realm.createObject(GMemberExitPullTimeRealm.class, newObject.getGroupId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setGroupId(newObject.getGroupId());
        realmObject.setLastPullTime(newObject.getLastPullTime());
        return realmObject;
    }

    /**
     * Returns null for null input or once currentDepth exceeds maxDepth; otherwise yields a
     * standalone copy, reusing one per source object through the cache.
     */
    public static GMemberExitPullTimeRealm createDetachedCopy(GMemberExitPullTimeRealm realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<GMemberExitPullTimeRealm> cachedObject = (CacheData) cache.get(realmObject);
        GMemberExitPullTimeRealm standaloneObject;
        if (cachedObject != null) {
            // minDepth holds the shallowest depth at which this source was copied; a visit at that
            // depth or deeper reuses the cached object as is, while a shallower visit refills it
            // and lowers minDepth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GMemberExitPullTimeRealm) cachedObject.object;
            } else {
                standaloneObject = (GMemberExitPullTimeRealm) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new GMemberExitPullTimeRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
        }
        // Both values are copied each time, whether the standalone object is new or a refilled
        // cached one.
        standaloneObject.setGroupId(realmObject.getGroupId());
        standaloneObject.setLastPullTime(realmObject.getLastPullTime());
        return standaloneObject;
    }

    /**
     * groupId is not rewritten because the row was found by that key; only lastPullTime is
     * replaced, with null clearing the cell.
     */
    static GMemberExitPullTimeRealm updateExisting(Realm realm, GMemberExitPullTimeRealm realmObject, GMemberExitPullTimeRealm newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setLastPullTime(newObject.getLastPullTime());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid row cannot be read, so a fixed text replaces the field dump.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GMemberExitPullTimeRealm = [");
        stringBuilder.append("{groupId:");
        stringBuilder.append(getGroupId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastPullTime:");
        // A null lastPullTime prints as the word null.
        stringBuilder.append(getLastPullTime() != null ? getLastPullTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines file path, table name and row index with the 17/31 scheme; xoring the index with
     * its upper 32 bits folds it into an int, so row 5 contributes 5. Equal proxies share all
     * three values and therefore hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only the exact proxy class can match; a plain GMemberExitPullTimeRealm with equal values
        // never does.
        if (o == null || getClass() != o.getClass()) return false;

        GMemberExitPullTimeRealmRealmProxy aGMemberExitPullTimeRealm = (GMemberExitPullTimeRealmRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGMemberExitPullTimeRealm.realm.getPath();
        // Paths are compared null-safely, treating two null paths as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGMemberExitPullTimeRealm.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aGMemberExitPullTimeRealm.row.getIndex()) return false;

        return true;
    }

    public static String getTableName() {
        return "class_GMemberExitPullTimeRealm";
    }
}
