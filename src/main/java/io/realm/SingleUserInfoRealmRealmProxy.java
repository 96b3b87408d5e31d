/*
 * Maps the SingleUserInfoRealm model onto a Realm table named class_SingleUserInfoRealm, with
 * seven columns and accountId as the primary key. initTable creates that table when it is absent,
 * and validateTable checks an existing table against the same layout before returning a
 * SingleUserInfoRealmColumnInfo. The proxy holds that column info, and each overridden getter and
 * setter reads or writes its column in the current row after checking that the owning Realm is
 * still valid. copyOrUpdate, copy and update move an object into a Realm, and createDetachedCopy
 * copies a stored object back out into a plain instance. hashCode and equals identify a proxy by
 * Realm path, table name and row index rather than by field values.
 */
package io.realm;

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

public class SingleUserInfoRealmRealmProxy extends com.cyroza.im.business.single.bean.SingleUserInfoRealm
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the seven fields, resolved once per table so that every
     * accessor can use a stored long instead of looking a column up by name.
     */
    static final class SingleUserInfoRealmColumnInfo extends ColumnInfo {

        public final long accountIdIndex;
        public final long iconUrlIndex;
        public final long accountNameIndex;
        public final long settingSchemeIndex;
        public final long pageTypeIndex;
        public final long pageSchemeIndex;
        public final long groupChatTypeIndex;

        /**
         * Resolves the indices in the same order initTable adds the columns and records each one
         * under its field name in a seven-entry map that is handed to setIndicesMap at the end, so
         * lookups by name and by field give the same index.
         */
        SingleUserInfoRealmColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.accountIdIndex = getValidColumnIndex(path, table, "SingleUserInfoRealm", "accountId");
            indicesMap.put("accountId", this.accountIdIndex);

            this.iconUrlIndex = getValidColumnIndex(path, table, "SingleUserInfoRealm", "iconUrl");
            indicesMap.put("iconUrl", this.iconUrlIndex);

            this.accountNameIndex = getValidColumnIndex(path, table, "SingleUserInfoRealm", "accountName");
            indicesMap.put("accountName", this.accountNameIndex);

            this.settingSchemeIndex = getValidColumnIndex(path, table, "SingleUserInfoRealm", "settingScheme");
            indicesMap.put("settingScheme", this.settingSchemeIndex);

            this.pageTypeIndex = getValidColumnIndex(path, table, "SingleUserInfoRealm", "pageType");
            indicesMap.put("pageType", this.pageTypeIndex);

            this.pageSchemeIndex = getValidColumnIndex(path, table, "SingleUserInfoRealm", "pageScheme");
            indicesMap.put("pageScheme", this.pageSchemeIndex);

            this.groupChatTypeIndex = getValidColumnIndex(path, table, "SingleUserInfoRealm", "groupChatType");
            indicesMap.put("groupChatType", this.groupChatTypeIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Field names in column order, the same seven names and order used by initTable and the
     * column-info constructor, wrapped so that callers cannot add or remove entries.
     */
    private static final List<String> fieldNames;
    static {
        List<String> names = new ArrayList<String>();
        names.add("accountId");
        names.add("iconUrl");
        names.add("accountName");
        names.add("settingScheme");
        names.add("pageType");
        names.add("pageScheme");
        names.add("groupChatType");
        fieldNames = Collections.unmodifiableList(names);
    }

    /**
     * Set once by the constructor; every accessor reads its column index from here.
     */
    private final SingleUserInfoRealmColumnInfo columnInfo;

    /**
     * The argument must really be a SingleUserInfoRealmColumnInfo, since the cast throws
     * ClassCastException for any other ColumnInfo subtype.
     */
    SingleUserInfoRealmRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (SingleUserInfoRealmColumnInfo) columnInfo;
    }

    @Override
    public String getAccountId() {
        // checkIfValid runs before the row is touched, so reading through a closed or invalid
        // Realm fails here instead of inside the row access.
        realm.checkIfValid();
        return row.getString(columnInfo.accountIdIndex);
    }

    @Override
    public void setAccountId(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field accountId to null.");
        }
        row.setString(columnInfo.accountIdIndex, value);
    }

    @Override
    public String getIconUrl() {
        realm.checkIfValid();
        return row.getString(columnInfo.iconUrlIndex);
    }

    @Override
    public void setIconUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.iconUrlIndex);
            return;
        }
        row.setString(columnInfo.iconUrlIndex, value);
    }

    @Override
    public String getAccountName() {
        realm.checkIfValid();
        return row.getString(columnInfo.accountNameIndex);
    }

    @Override
    public void setAccountName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.accountNameIndex);
            return;
        }
        row.setString(columnInfo.accountNameIndex, value);
    }

    @Override
    public String getSettingScheme() {
        realm.checkIfValid();
        return row.getString(columnInfo.settingSchemeIndex);
    }

    @Override
    public void setSettingScheme(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.settingSchemeIndex);
            return;
        }
        row.setString(columnInfo.settingSchemeIndex, value);
    }

    @Override
    public int getPageType() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.pageTypeIndex);
    }

    @Override
    public void setPageType(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.pageTypeIndex, (long) value);
    }

    @Override
    public String getPageScheme() {
        realm.checkIfValid();
        return row.getString(columnInfo.pageSchemeIndex);
    }

    @Override
    public void setPageScheme(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.pageSchemeIndex);
            return;
        }
        row.setString(columnInfo.pageSchemeIndex, value);
    }

    @Override
    public int getGroupChatType() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.groupChatTypeIndex);
    }

    @Override
    public void setGroupChatType(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.groupChatTypeIndex, (long) value);
    }

    /**
     * Creates and lays out the table only when the transaction lacks it, otherwise returns the
     * existing table untouched, so repeated calls are harmless and never add columns twice. The
     * column order here fixes the column indices and must match fieldNames and the column-info
     * constructor.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SingleUserInfoRealm")) {
            Table table = transaction.getTable("class_SingleUserInfoRealm");
            // The third argument is the nullable flag: accountId, pageType and groupChatType are
            // non-nullable, and the four remaining String columns accept null, which is what
            // validateTable later demands.
            table.addColumn(RealmFieldType.STRING, "accountId", false);
            table.addColumn(RealmFieldType.STRING, "iconUrl", true);
            table.addColumn(RealmFieldType.STRING, "accountName", true);
            table.addColumn(RealmFieldType.STRING, "settingScheme", true);
            table.addColumn(RealmFieldType.INTEGER, "pageType", false);
            table.addColumn(RealmFieldType.STRING, "pageScheme", true);
            table.addColumn(RealmFieldType.INTEGER, "groupChatType", false);
            // The search index is added before setPrimaryKey, and validateTable rejects a table
            // whose accountId column lacks either one.
            table.addSearchIndex(table.getColumnIndex("accountId"));
            table.setPrimaryKey("accountId");
            return table;
        }
        return transaction.getTable("class_SingleUserInfoRealm");
    }

    /**
     * Rejects a stored table whose shape differs from this model by throwing
     * RealmMigrationNeededException with the Realm path, and otherwise returns the resolved column
     * indices for the proxy. Checks run in a fixed order and stop at the first mismatch.
     */
    public static SingleUserInfoRealmColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SingleUserInfoRealm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The SingleUserInfoRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_SingleUserInfoRealm");
        final long columnCount = table.getColumnCount();
        // An exact count is required, so an extra column fails as surely as a missing one; with
        // eight stored columns the message reads expected 7 but was 8.
        if (columnCount != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + columnCount);
        }
        // Maps each column name to its stored type so the per-field checks below can test presence
        // and type by name without depending on column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below read indices from
        // it.
        final SingleUserInfoRealmColumnInfo columnInfo = new SingleUserInfoRealmColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("accountId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'accountId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("accountId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'accountId' in existing Realm file.");
        }
        // The primary key column must be non-nullable, so a nullable accountId column is refused
        // here even when its type is correct.
        if (table.isColumnNullable(columnInfo.accountIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'accountId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'accountId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary key index with the accountId column index, so a table keyed
        // on any other column fails.
        if (table.getPrimaryKey() != table.getColumnIndex("accountId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'accountId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("accountId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'accountId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("iconUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'iconUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'iconUrl' in existing Realm file.");
        }
        // For the nullable String fields the check is reversed: a column that does not accept null
        // is refused, because the setters write null into it.
        if (!table.isColumnNullable(columnInfo.iconUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'iconUrl' is required. Either set @Required to field 'iconUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("accountName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'accountName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("accountName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'accountName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.accountNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'accountName' is required. Either set @Required to field 'accountName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("settingScheme")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'settingScheme' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("settingScheme") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'settingScheme' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.settingSchemeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'settingScheme' is required. Either set @Required to field 'settingScheme' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("pageType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pageType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pageType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'pageType' in existing Realm file.");
        }
        // The int fields map to non-nullable INTEGER columns, since a primitive int cannot hold
        // null.
        if (table.isColumnNullable(columnInfo.pageTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'pageType' does support null values in the existing Realm file. Use corresponding boxed type for field 'pageType' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("pageScheme")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pageScheme' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pageScheme") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'pageScheme' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.pageSchemeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'pageScheme' is required. Either set @Required to field 'pageScheme' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("groupChatType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupChatType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupChatType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'groupChatType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.groupChatTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupChatType' does support null values in the existing Realm file. Use corresponding boxed type for field 'groupChatType' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    /**
     * Returns an object managed by realm: the argument itself when it already belongs to a Realm
     * at the same path, an existing row updated in place when update is true and a row with the
     * same accountId is found, or a new row from copy otherwise. Each proxy produced is recorded
     * in cache under the source object.
     */
    public static com.cyroza.im.business.single.bean.SingleUserInfoRealm copyOrUpdate(Realm realm, com.cyroza.im.business.single.bean.SingleUserInfoRealm object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.cyroza.im.business.single.bean.SingleUserInfoRealm realmObject = null;
        // Starts as the caller's flag and is turned off when no matching row exists, which routes
        // the object to copy instead of update.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.cyroza.im.business.single.bean.SingleUserInfoRealm.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The null check runs only on the update path; on the copy path the accountId goes
            // straight to createObject.
            if (object.getAccountId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getAccountId());
            // -1 means no row with this primary key exists yet
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // Wraps the found row in a new proxy that shares the Realm's column info for this
                // class, and caches it before update runs.
                realmObject = new SingleUserInfoRealmRealmProxy(realm.columnIndices.getColumnInfo(com.cyroza.im.business.single.bean.SingleUserInfoRealm.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        // Example: with update true and accountId "a1" already stored, the existing row's other
        // fields are overwritten; with "a1" absent, canUpdate is false and a new row is created by
        // copy.
        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates the row with the primary key first, records it in cache, then copies all seven
     * fields through the proxy setters, so each write runs the same validity and null checks as a
     * caller's write.
     */
    public static com.cyroza.im.business.single.bean.SingleUserInfoRealm copy(Realm realm, com.cyroza.im.business.single.bean.SingleUserInfoRealm newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        com.cyroza.im.business.single.bean.SingleUserInfoRealm realmObject = realm.createObject(com.cyroza.im.business.single.bean.SingleUserInfoRealm.class, newObject.getAccountId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Writes the primary key again with the same value createObject received; a null accountId
        // fails inside setAccountId with IllegalArgumentException if createObject has not already
        // rejected it.
        realmObject.setAccountId(newObject.getAccountId());
        realmObject.setIconUrl(newObject.getIconUrl());
        realmObject.setAccountName(newObject.getAccountName());
        realmObject.setSettingScheme(newObject.getSettingScheme());
        realmObject.setPageType(newObject.getPageType());
        realmObject.setPageScheme(newObject.getPageScheme());
        realmObject.setGroupChatType(newObject.getGroupChatType());
        return realmObject;
    }

    /**
     * Builds a plain, unmanaged instance holding the stored field values. Returns null when
     * realmObject is null or currentDepth exceeds maxDepth, and uses cache to reuse one copy per
     * stored object.
     */
    public static com.cyroza.im.business.single.bean.SingleUserInfoRealm createDetachedCopy(com.cyroza.im.business.single.bean.SingleUserInfoRealm realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = (CacheData) cache.get(realmObject);
        com.cyroza.im.business.single.bean.SingleUserInfoRealm unmanagedObject;
        if (cachedObject != null) {
            // A cached copy made at the same or a shallower depth is returned as is. Example:
            // cached with minDepth 2 and asked again at depth 3, the cached copy comes back
            // unchanged; asked at depth 1, the code falls through, lowers minDepth to 1 and
            // refills the same instance.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.cyroza.im.business.single.bean.SingleUserInfoRealm) cachedObject.object;
            }
            unmanagedObject = (com.cyroza.im.business.single.bean.SingleUserInfoRealm) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // The new instance goes into cache before its fields are filled, so a later lookup for
            // the same stored object finds this copy.
            unmanagedObject = new com.cyroza.im.business.single.bean.SingleUserInfoRealm();
            cache.put(realmObject, new CacheData(currentDepth, unmanagedObject));
        }
        unmanagedObject.setAccountId(realmObject.getAccountId());
        unmanagedObject.setIconUrl(realmObject.getIconUrl());
        unmanagedObject.setAccountName(realmObject.getAccountName());
        unmanagedObject.setSettingScheme(realmObject.getSettingScheme());
        unmanagedObject.setPageType(realmObject.getPageType());
        unmanagedObject.setPageScheme(realmObject.getPageScheme());
        unmanagedObject.setGroupChatType(realmObject.getGroupChatType());
        return unmanagedObject;
    }

    /**
     * Overwrites every field except accountId on the managed object from newObject. The primary
     * key is left alone because copyOrUpdate found this row by that same key, so the values
     * already match.
     */
    static com.cyroza.im.business.single.bean.SingleUserInfoRealm update(Realm realm, com.cyroza.im.business.single.bean.SingleUserInfoRealm realmObject, com.cyroza.im.business.single.bean.SingleUserInfoRealm newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setIconUrl(newObject.getIconUrl());
        realmObject.setAccountName(newObject.getAccountName());
        realmObject.setSettingScheme(newObject.getSettingScheme());
        realmObject.setPageType(newObject.getPageType());
        realmObject.setPageScheme(newObject.getPageScheme());
        realmObject.setGroupChatType(newObject.getGroupChatType());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object gives a fixed text instead of reading its row, which would fail in the
        // getters' validity checks.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SingleUserInfoRealm = [");
        stringBuilder.append("{accountId:");
        // accountId is appended directly because its column is non-nullable; the nullable fields
        // below pass through an explicit null test, though StringBuilder.append would print null
        // for a null String anyway.
        stringBuilder.append(getAccountId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconUrl:");
        stringBuilder.append(getIconUrl() != null ? getIconUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountName:");
        stringBuilder.append(getAccountName() != null ? getAccountName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{settingScheme:");
        stringBuilder.append(getSettingScheme() != null ? getSettingScheme() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageType:");
        stringBuilder.append(getPageType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageScheme:");
        stringBuilder.append(getPageScheme() != null ? getPageScheme() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupChatType:");
        stringBuilder.append(getGroupChatType());
        stringBuilder.append("}");
        // Example output: SingleUserInfoRealm =
        // [{accountId:a1},{iconUrl:null},...,{groupChatType:0}] with each field in column order.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three things equals compares, Realm path, table name and row index, so two
     * proxies for the same row hash alike whatever their field values.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Standard 17 and 31 combining; a null path or table name adds 0 instead of throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for row index
        // 5 the high half is 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared instead of using instanceof, so a plain model instance is never
        // equal to a proxy even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        SingleUserInfoRealmRealmProxy aSingleUserInfoRealm = (SingleUserInfoRealmRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aSingleUserInfoRealm.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aSingleUserInfoRealm.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aSingleUserInfoRealm.row.getIndex()) return false;

        return true;
    }

    /**
     * Must match the name used by initTable and validateTable, since all three refer to the same
     * table.
     */
    public static String getTableName() {
        return "class_SingleUserInfoRealm";
    }

}
