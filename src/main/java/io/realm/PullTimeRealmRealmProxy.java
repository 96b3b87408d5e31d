/*
 * Backs the PullTimeRealm model with a row in a Realm table named class_PullTimeRealm, so each
 * getter and setter reads or writes a cell of that row instead of a Java field. createTable builds
 * the table with three columns and a primary key on userId. validateTable checks an existing table
 * against that same layout and returns the column positions that the accessors later reach through
 * the columnInfo field. copyOrUpdate, copy and update move an unmanaged object's values into the
 * Realm, either into the row that already holds its userId or into a new row, and
 * createDetachedCopy goes the other way. The realm and row fields must be set before any accessor
 * runs, since each accessor calls realm.checkIfValid() first.
 */
package io.realm;

import com.cyroza.im.dao.realm.PullTimeRealm;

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

public class PullTimeRealmRealmProxy extends PullTimeRealm implements RealmObjectProxy {

    /**
     * Holds the column positions of the three fields, looked up by name once at construction so
     * that accessors need not search by name on every call.
     */
    static final class PullTimeRealmColumnInfo extends ColumnInfo {

        public final long userIdIndex;
        public final long typeIndex;
        public final long lastPullTimeIndex;

        /**
         * Each position comes from getValidColumnIndex with the Realm path and the model's name.
         * The same three numbers are also stored in a map keyed by field name and passed to
         * setIndicesMap, so a column can be found by name.
         */
        PullTimeRealmColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.userIdIndex = getValidColumnIndex(path, table, "PullTimeRealm", "userId");
            indicesMap.put("userId", this.userIdIndex);
            this.typeIndex = getValidColumnIndex(path, table, "PullTimeRealm", "type");
            indicesMap.put("type", this.typeIndex);
            this.lastPullTimeIndex = getValidColumnIndex(path, table, "PullTimeRealm", "lastPullTime");
            indicesMap.put("lastPullTime", this.lastPullTimeIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast once in the constructor, so a ColumnInfo built for another model type fails there with
     * ClassCastException.
     */
    private final PullTimeRealmColumnInfo columnInfo;
    /**
     * Field names in the same order as the columns createTable adds; the list is wrapped
     * unmodifiable so callers cannot change it.
     */
    private static final List<String> fieldNames;
    static {
        List<String> names = new ArrayList<String>();
        names.add("userId");
        names.add("type");
        names.add("lastPullTime");
        fieldNames = Collections.unmodifiableList(names);
    }

    /**
     * copyOrUpdate builds proxies through this constructor with the info from realm.columnIndices,
     * then sets the realm and row fields itself.
     */
    PullTimeRealmRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PullTimeRealmColumnInfo) columnInfo;
    }

    @Override
    public String getUserId() {
        // Throws if the Realm is no longer usable, before any cell is read.
        realm.checkIfValid();
        return row.getString(columnInfo.userIdIndex);
    }

    @Override
    public void setUserId(String value) {
        realm.checkIfValid();
        // userId is the primary key and its column is created as not nullable, so a null value is
        // rejected here rather than written.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field userId to null.");
        }
        row.setString(columnInfo.userIdIndex, value);
    }

    @Override
    public String getType() {
        realm.checkIfValid();
        return row.getString(columnInfo.typeIndex);
    }

    @Override
    public void setType(String value) {
        realm.checkIfValid();
        // The type column is nullable, so a null value is stored as a null cell rather than
        // rejected.
        if (value == null) {
            row.setNull(columnInfo.typeIndex);
            return;
        }
        row.setString(columnInfo.typeIndex, value);
    }

    @Override
    public Long getLastPullTime() {
        realm.checkIfValid();
        // The column holds a primitive long, so the isNull check is what lets an empty cell come
        // back as null rather than as a number.
        if (row.isNull(columnInfo.lastPullTimeIndex)) {
            return null;
        }
        return row.getLong(columnInfo.lastPullTimeIndex);
    }

    @Override
    public void setLastPullTime(Long value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.lastPullTimeIndex);
            return;
        }
        // The Long is unboxed here; a null value never reaches this line because of the early
        // return above.
        row.setLong(columnInfo.lastPullTimeIndex, value);
    }

    /**
     * Adds columns only when the table is absent. An existing table is returned as it is, without
     * its layout being checked; validateTable does that check.
     */
    public static Table createTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PullTimeRealm")) {
            Table table = transaction.getTable("class_PullTimeRealm");
            // The third argument is nullability: false for userId, true for type and lastPullTime,
            // which matches how the setters treat null.
            table.addColumn(RealmFieldType.STRING, "userId", false);
            table.addColumn(RealmFieldType.STRING, "type", true);
            table.addColumn(RealmFieldType.INTEGER, "lastPullTime", true);
            // copyOrUpdate relies on this primary key when it looks up rows with findFirstString.
            table.addSearchIndex(table.getColumnIndex("userId"));
            table.setPrimaryKey("userId");
            return table;
        }
        return transaction.getTable("class_PullTimeRealm");
    }

    /**
     * Each mismatch throws RealmMigrationNeededException with the Realm's path, and the first
     * mismatch found stops the check. On success the column positions are returned for the proxies
     * to use.
     */
    public static PullTimeRealmColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PullTimeRealm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PullTimeRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PullTimeRealm");
        final long columnCount = table.getColumnCount();
        // Checked first, so a table with four columns fails here even when the three expected
        // columns are all correct.
        if (columnCount != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + columnCount);
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type so that every field can be checked by name, whatever
        // order the columns have in the file.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks below read the column
        // positions it holds.
        final PullTimeRealmColumnInfo columnInfo = new PullTimeRealmColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'userId' in existing Realm file.");
        }
        // The key column must reject nulls, which is the opposite of what the checks on type and
        // lastPullTime require below.
        if (table.isColumnNullable(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'userId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary key column with the position of userId, so a table keyed on
        // another column fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'userId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("userId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'userId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' is required. Either set @Required to field 'type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("lastPullTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastPullTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastPullTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Long' for field 'lastPullTime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.lastPullTimeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastPullTime' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'lastPullTime' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    /**
     * When update is true and a row with the same userId exists, that row is wrapped in a new
     * proxy and overwritten by update; otherwise copy inserts a new row. For example, an input
     * with userId "a" and update true that finds row 5 gets row 5 cached against it, and that
     * row's type and lastPullTime are replaced. The cache maps each input object to the managed
     * object made for it.
     */
    public static PullTimeRealm copyOrUpdate(Realm realm, PullTimeRealm object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Objects already managed by this Realm are returned unchanged
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        PullTimeRealm realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PullTimeRealm.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Checked before the lookup because findFirstString receives the key value directly.
            if (object.getUserId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getUserId());
            // A result of -1 means no row holds this key, so the code falls back to copy and
            // inserts a row.
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                realmObject = new PullTimeRealmRealmProxy(realm.columnIndices.getColumnInfo(PullTimeRealm.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static PullTimeRealm copy(Realm realm, PullTimeRealm newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The userId is passed to createObject as the key value, and the new object is cached
        // before any of its fields are set.
        PullTimeRealm realmObject = realm.createObject(PullTimeRealm.class, newObject.getUserId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Writes userId again through the setter, which also rejects a null key.
        realmObject.setUserId(newObject.getUserId());
        realmObject.setType(newObject.getType());
        realmObject.setLastPullTime(newObject.getLastPullTime());
        return realmObject;
    }

    /**
     * Builds a plain PullTimeRealm holding the row's values, and returns null when the depth
     * passes maxDepth or the input is null. The cache keeps one detached object per managed
     * object, together with the smallest depth at which it was reached.
     */
    public static PullTimeRealm createDetachedCopy(PullTimeRealm realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        PullTimeRealm unmanagedObject;
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // If the object was reached before at this depth or a shallower one, the earlier copy
            // is reused as it is. If it was reached deeper before, its depth is lowered and its
            // fields are written again below. For example, an object cached at depth 2 and now met
            // at depth 1 gets minDepth 1 and has its values copied again.
            if (currentDepth >= cachedObject.minDepth) {
                return (PullTimeRealm) cachedObject.object;
            } else {
                unmanagedObject = (PullTimeRealm) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new PullTimeRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, unmanagedObject));
        }
        unmanagedObject.setUserId(realmObject.getUserId());
        unmanagedObject.setType(realmObject.getType());
        unmanagedObject.setLastPullTime(realmObject.getLastPullTime());
        return unmanagedObject;
    }

    // The primary key is left as it is; only the other fields are copied
    static PullTimeRealm update(Realm realm, PullTimeRealm realmObject, PullTimeRealm newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Null values from newObject are stored as null cells, since both of these setters accept
        // null.
        realmObject.setType(newObject.getType());
        realmObject.setLastPullTime(newObject.getLastPullTime());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object prints a placeholder instead of reading its cells.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PullTimeRealm = [");
        stringBuilder.append("{userId:");
        stringBuilder.append(getUserId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        // Nullable fields print the word null, while userId is appended directly because its
        // column does not allow null. For example, userId "a" with no type and lastPullTime 10
        // prints PullTimeRealm = [{userId:a},{type:null},{lastPullTime:10}].
        stringBuilder.append(getType() != null ? getType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastPullTime:");
        stringBuilder.append(getLastPullTime() != null ? getLastPullTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash comes from the Realm path, the table name and the row index, so two proxies
        // over the same row hash alike whatever their values, which matches equals below.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high half into its low half; for
        // index 5 this term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact proxy class, so a plain unmanaged PullTimeRealm never equals a proxy,
        // even with the same values.
        if (o == null || getClass() != o.getClass()) return false;

        PullTimeRealmRealmProxy aPullTimeRealm = (PullTimeRealmRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aPullTimeRealm.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPullTimeRealm.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Identity is the row position, not the field content: two proxies over different rows
        // with equal values are not equal.
        if (row.getIndex() != aPullTimeRealm.row.getIndex()) return false;

        return true;
    }

    /**
     * Returns the same table name that createTable and validateTable use.
     */
    public static String getTableName() {
        return "class_PullTimeRealm";
    }
}
