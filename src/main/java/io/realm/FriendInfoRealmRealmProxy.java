/*
 * Binds the FriendInfoRealm model to a six-column database table: each accessor reads or writes
 * one column of the row the proxy is attached to, using column indexes held in a
 * FriendInfoRealmColumnInfo. createTable builds the table with userId as an indexed, non-null
 * primary key. validateTable checks an existing file against that same layout, throwing
 * RealmMigrationNeededException on any difference and otherwise returning the indexes it resolved.
 * copyOrUpdate, copy and updateExisting move a plain object's values into managed rows, while
 * createDetachedCopy copies a managed row back out into a standalone object. Identity in equals
 * and hashCode comes from file path, table name and row index, not from field values.
 */
package io.realm;

import com.cyroza.im.dao.realm.FriendInfoRealm;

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

public class FriendInfoRealmRealmProxy extends FriendInfoRealm
        implements RealmObjectProxy {

    /**
     * Resolves each field's column position once per table, so accessors index the row by number
     * instead of by name; getValidColumnIndex receives the file path, table, class name and field
     * name for each of the six fields.
     */
    static final class FriendInfoRealmColumnInfo extends ColumnInfo {

        public final long userIdIndex;
        public final long remarkIndex;
        public final long isFriendIndex;
        public final long amFriendIndex;
        public final long firstLetterIndex;
        public final long serviceLevelDscIndex;

        FriendInfoRealmColumnInfo(String path, Table table) {
            // Sized for the six fields; the map is passed to setIndicesMap so the same indexes can
            // also be found by field name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.userIdIndex = getValidColumnIndex(path, table, "FriendInfoRealm", "userId");
            indicesMap.put("userId", this.userIdIndex);
            this.remarkIndex = getValidColumnIndex(path, table, "FriendInfoRealm", "remark");
            indicesMap.put("remark", this.remarkIndex);
            this.isFriendIndex = getValidColumnIndex(path, table, "FriendInfoRealm", "isFriend");
            indicesMap.put("isFriend", this.isFriendIndex);
            this.amFriendIndex = getValidColumnIndex(path, table, "FriendInfoRealm", "amFriend");
            indicesMap.put("amFriend", this.amFriendIndex);
            this.firstLetterIndex = getValidColumnIndex(path, table, "FriendInfoRealm", "firstLetter");
            indicesMap.put("firstLetter", this.firstLetterIndex);
            this.serviceLevelDscIndex = getValidColumnIndex(path, table, "FriendInfoRealm", "serviceLevelDsc");
            indicesMap.put("serviceLevelDsc", this.serviceLevelDscIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final FriendInfoRealmColumnInfo columnInfo;
    /**
     * Field names in the same order createTable adds the columns, wrapped read-only so the shared
     * static list cannot be altered through this reference.
     */
    private static final List<String> fieldNames;
    static {
        List<String> fieldNameList = new ArrayList<String>();
        fieldNameList.add("userId");
        fieldNameList.add("remark");
        fieldNameList.add("isFriend");
        fieldNameList.add("amFriend");
        fieldNameList.add("firstLetter");
        fieldNameList.add("serviceLevelDsc");
        fieldNames = Collections.unmodifiableList(fieldNameList);
    }

    /**
     * The argument must really be a FriendInfoRealmColumnInfo, such as the one validateTable
     * returns; any other ColumnInfo subclass fails this cast with ClassCastException.
     */
    FriendInfoRealmRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (FriendInfoRealmColumnInfo) columnInfo;
    }

    @Override
    public String getUserId() {
        // checkIfValid runs before every read and write in this class, so no row access goes
        // through a Realm that fails that check.
        realm.checkIfValid();
        return row.getString(columnInfo.userIdIndex);
    }

    @Override
    public void setUserId(String value) {
        realm.checkIfValid();
        // userId is the primary key and its column is created non-nullable, so null is refused
        // here before the row is touched, unlike the optional string fields, which store a null.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field userId to null.");
        }
        row.setString(columnInfo.userIdIndex, value);
    }

    @Override
    public String getRemark() {
        realm.checkIfValid();
        return row.getString(columnInfo.remarkIndex);
    }

    @Override
    public void setRemark(String value) {
        realm.checkIfValid();
        // remark's column is nullable, so null is written as a real null cell rather than an empty
        // string; setFirstLetter and setServiceLevelDsc follow the same rule.
        if (value == null) {
            row.setNull(columnInfo.remarkIndex);
            return;
        }
        row.setString(columnInfo.remarkIndex, value);
    }

    @Override
    public boolean isFriend() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.isFriendIndex);
    }

    @Override
    public void setFriend(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isFriendIndex, value);
    }

    @Override
    public int getAmFriend() {
        realm.checkIfValid();
        // amFriend lives in a 64-bit integer column; the cast keeps the low 32 bits, which
        // round-trips any value written through setAmFriend because that setter only accepts an
        // int.
        return (int) row.getLong(columnInfo.amFriendIndex);
    }

    @Override
    public void setAmFriend(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.amFriendIndex, value);
    }

    @Override
    public String getFirstLetter() {
        realm.checkIfValid();
        return row.getString(columnInfo.firstLetterIndex);
    }

    @Override
    public void setFirstLetter(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.firstLetterIndex);
            return;
        }
        row.setString(columnInfo.firstLetterIndex, value);
    }

    @Override
    public String getServiceLevelDsc() {
        realm.checkIfValid();
        return row.getString(columnInfo.serviceLevelDscIndex);
    }

    @Override
    public void setServiceLevelDsc(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.serviceLevelDscIndex);
            return;
        }
        row.setString(columnInfo.serviceLevelDscIndex, value);
    }

    public static Table createTable(ImplicitTransaction transaction) {
        // Columns are only built when the table is absent; an existing table is returned as it
        // stands, without any check of its layout.
        if (!transaction.hasTable("class_FriendInfoRealm")) {
            Table table = transaction.getTable("class_FriendInfoRealm");
            table.addColumn(RealmFieldType.STRING, "userId", false);
            table.addColumn(RealmFieldType.STRING, "remark", true);
            table.addColumn(RealmFieldType.BOOLEAN, "isFriend", false);
            table.addColumn(RealmFieldType.INTEGER, "amFriend", false);
            table.addColumn(RealmFieldType.STRING, "firstLetter", true);
            table.addColumn(RealmFieldType.STRING, "serviceLevelDsc", true);
            // The search index on userId is added alongside the primary key, and validateTable
            // demands both, so a table made here passes those two checks.
            table.addSearchIndex(table.getColumnIndex("userId"));
            table.setPrimaryKey("userId");
            return table;
        }
        return transaction.getTable("class_FriendInfoRealm");
    }

    public static FriendInfoRealmColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_FriendInfoRealm")){
            throw new RealmMigrationNeededException(transaction.getPath(), "The FriendInfoRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_FriendInfoRealm");
        // Six is the number of columns createTable adds; an extra or dropped column fails here
        // before any single field is examined.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Names and types of columns 0 to 5 go into a map so each field below is checked by name,
        // whatever position its column has in the file.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below read columns
        // through its indexes.
        final FriendInfoRealmColumnInfo columnInfo = new FriendInfoRealmColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'userId' in existing Realm file.");
        }
        // Every field is checked for presence, type and nullability: the key and the boolean and
        // int columns must be non-nullable, the three optional strings must be nullable.
        if (table.isColumnNullable(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'userId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, compared here with userId's index so a key set on
        // any other column is refused.
        if (table.getPrimaryKey() != table.getColumnIndex("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'userId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("userId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'userId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("remark")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'remark' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("remark") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'remark' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.remarkIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'remark' is required. Either set @Required to field 'remark' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("isFriend")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isFriend' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isFriend") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isFriend' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isFriendIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isFriend' does support null values in the existing Realm file. Use corresponding boxed type for field 'isFriend' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("amFriend")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'amFriend' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("amFriend") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'amFriend' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.amFriendIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'amFriend' does support null values in the existing Realm file. Use corresponding boxed type for field 'amFriend' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("firstLetter")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'firstLetter' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("firstLetter") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'firstLetter' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.firstLetterIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'firstLetter' is required. Either set @Required to field 'firstLetter' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("serviceLevelDsc")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'serviceLevelDsc' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("serviceLevelDsc") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'serviceLevelDsc' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.serviceLevelDscIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'serviceLevelDsc' is required. Either set @Required to field 'serviceLevelDsc' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    /**
     * Brings a plain or foreign-managed object into this Realm. With update false, or when no row
     * has a matching userId, a new row is made by copy; when a row matches, a proxy on it is
     * cached and updateExisting overwrites its non-key fields. Example: update true and userId
     * found at row 4 gives a proxy on row 4 carrying the new remark, flags and letters.
     */
    public static FriendInfoRealm copyOrUpdate(Realm realm, FriendInfoRealm object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by this Realm is returned as it is
        if (object.realm != null) {
            // An object managed by a Realm with a different path falls through and is copied like
            // a plain object.
            if (object.realm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        FriendInfoRealm realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(FriendInfoRealm.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key cannot be searched for, so it is refused before findFirstString runs.
            if (object.getUserId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getUserId());
            // -1 means no row holds this userId, so the call falls back to inserting a new row
            // through copy.
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                // The proxy is wired to the found row by hand: column indexes from the Realm's
                // cache first, then the realm and the unchecked row that every accessor reads
                // through.
                realmObject = new FriendInfoRealmRealmProxy(realm.columnIndices.getColumnInfo(FriendInfoRealm.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache maps the source object to its managed counterpart, so callers sharing
                // this map can reuse the result.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        if (canUpdate) {
            return updateExisting(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static FriendInfoRealm copy(Realm realm, FriendInfoRealm newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The row is created with the source's userId as its key, then the cache entry is recorded
        // before the values are filled in.
        FriendInfoRealm realmObject = realm.createObject(FriendInfoRealm.class, newObject.getUserId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // All six values go through the proxy setters, so null optional strings become null cells
        // and each write passes checkIfValid.
        realmObject.setUserId(newObject.getUserId());
        realmObject.setRemark(newObject.getRemark());
        realmObject.setFriend(newObject.isFriend());
        realmObject.setAmFriend(newObject.getAmFriend());
        realmObject.setFirstLetter(newObject.getFirstLetter());
        realmObject.setServiceLevelDsc(newObject.getServiceLevelDsc());
        return realmObject;
    }

    /**
     * Produces a standalone FriendInfoRealm holding plain copies of the row values; returns null
     * past maxDepth or for null input. The cache keeps one standalone object per source together
     * with the shallowest depth it was reached at. Example: seen first at depth 2 and now at depth
     * 1, the cached object is refilled and its minDepth lowered to 1; seen again at depth 3, the
     * cached object is returned unchanged.
     */
    public static FriendInfoRealm createDetachedCopy(FriendInfoRealm realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<FriendInfoRealm> cachedObject = (CacheData) cache.get(realmObject);
        FriendInfoRealm standaloneObject;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (FriendInfoRealm) cachedObject.object;
            } else {
                standaloneObject = (FriendInfoRealm) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new FriendInfoRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
        }
        // Every field is copied whenever this point is reached, including when a cached object is
        // being refilled at a shallower depth.
        standaloneObject.setUserId(realmObject.getUserId());
        standaloneObject.setRemark(realmObject.getRemark());
        standaloneObject.setFriend(realmObject.isFriend());
        standaloneObject.setAmFriend(realmObject.getAmFriend());
        standaloneObject.setFirstLetter(realmObject.getFirstLetter());
        standaloneObject.setServiceLevelDsc(realmObject.getServiceLevelDsc());
        return standaloneObject;
    }

    /**
     * userId is left alone because the row was found by that very key and already holds it; the
     * other five fields are overwritten, nulls included.
     */
    static FriendInfoRealm updateExisting(Realm realm, FriendInfoRealm realmObject, FriendInfoRealm newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setRemark(newObject.getRemark());
        realmObject.setFriend(newObject.isFriend());
        realmObject.setAmFriend(newObject.getAmFriend());
        realmObject.setFirstLetter(newObject.getFirstLetter());
        realmObject.setServiceLevelDsc(newObject.getServiceLevelDsc());
        return realmObject;
    }

    @Override
    public String toString() {
        // A row that is no longer valid cannot be read, so a fixed text is returned instead of
        // calling the getters.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FriendInfoRealm = [");
        stringBuilder.append("{userId:");
        stringBuilder.append(getUserId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remark:");
        // Optional fields print the word null when empty; userId has no such check since its
        // column cannot hold null.
        stringBuilder.append(getRemark() != null ? getRemark() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFriend:");
        stringBuilder.append(isFriend());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amFriend:");
        stringBuilder.append(getAmFriend());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{firstLetter:");
        stringBuilder.append(getFirstLetter() != null ? getFirstLetter() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceLevelDsc:");
        stringBuilder.append(getServiceLevelDsc() != null ? getServiceLevelDsc() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes file path, table name and row index with the 17/31 scheme, folding the 64-bit index
     * into an int by xoring its two halves; for row 5 that last term is 5. Because equals compares
     * the same three values, equal proxies hash alike, and the hash does not change when field
     * values change.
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
        // Only the exact same proxy class can compare equal; a plain FriendInfoRealm with
        // identical values never does.
        if (o == null || getClass() != o.getClass()) return false;

        FriendInfoRealmRealmProxy aFriendInfoRealm = (FriendInfoRealmRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aFriendInfoRealm.realm.getPath();
        // Paths are compared null-safely, so two null paths count as a match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aFriendInfoRealm.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table but different row index means a different record, whatever the field
        // values.
        if (row.getIndex() != aFriendInfoRealm.row.getIndex()) return false;

        return true;
    }

    public static String getTableName() {
        return "class_FriendInfoRealm";
    }
}
