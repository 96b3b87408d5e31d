/*
 * Maps the NewFriendBean model onto a Realm table named class_NewFriendBean with six columns:
 * userId, an integer primary key with a search index; nick, icon and extraInfo, which are nullable
 * strings; and status and userType, which are integers. The static a(ImplicitTransaction) creates
 * that table when it is absent, and b(ImplicitTransaction) checks an existing table against the
 * same layout and returns the column indices that the getters and setters read through the field
 * a. Copying a plain object into a Realm goes through a(Realm, object, update, cache), which
 * either finds the row by userId and overwrites it or creates a new row through b(Realm, ...). The
 * depth-limited a(realmObject, currentDepth, maxDepth, cache) copies a managed row back into a
 * plain object. Every getter and setter calls realm.checkIfValid() before touching row.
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

public class NewFriendBeanRealmProxy extends com.mx.pelrivio.friends.NewFriendBean
        implements RealmObjectProxy {

    /**
     * Resolves each field name to its column index through getValidColumnIndex when constructed,
     * and registers the same name-to-index pairs with setIndicesMap. The accessors then index the
     * row with these longs instead of looking the names up.
     */
    static final class NewFriendBeanColumnInfo extends ColumnInfo {

        /**
         * Column indices in declaration order: a is userId, b is nick, c is icon, d is extraInfo,
         * e is status and f is userType.
         */
        public final long a;
        public final long b;
        public final long c;
        public final long d;
        public final long e;
        public final long f;

        NewFriendBeanColumnInfo(String path, Table table) {
            // Sized for the six name-to-index pairs put below.
            final Map<String, Long> columnNames = new HashMap<String, Long>(6);
            this.a = getValidColumnIndex(path, table, "NewFriendBean", "userId");
            columnNames.put("userId", this.a);
            this.b = getValidColumnIndex(path, table, "NewFriendBean", "nick");
            columnNames.put("nick", this.b);
            this.c = getValidColumnIndex(path, table, "NewFriendBean", "icon");
            columnNames.put("icon", this.c);
            this.d = getValidColumnIndex(path, table, "NewFriendBean", "extraInfo");
            columnNames.put("extraInfo", this.d);
            this.e = getValidColumnIndex(path, table, "NewFriendBean", "status");
            columnNames.put("status", this.e);
            this.f = getValidColumnIndex(path, table, "NewFriendBean", "userType");
            columnNames.put("userType", this.f);
            setIndicesMap(columnNames);
        }
    }

    /**
     * Column indices used by every getter and setter of this proxy.
     */
    private final NewFriendBeanColumnInfo a;

    /**
     * Read-only list of the six persisted field names, in the same order in which
     * a(ImplicitTransaction) adds the columns.
     */
    private static final List<String> b;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("userId");
        fieldNames.add("nick");
        fieldNames.add("icon");
        fieldNames.add("extraInfo");
        fieldNames.add("status");
        fieldNames.add("userType");
        b = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The given ColumnInfo is cast to NewFriendBeanColumnInfo, so passing any other ColumnInfo
     * subtype fails here with ClassCastException.
     */
    NewFriendBeanRealmProxy(ColumnInfo columnInfo) {
        this.a = (NewFriendBeanColumnInfo) columnInfo;
    }


    /**
     * Reads the userId integer column of the bound row after checkIfValid, so a Realm that can no
     * longer be used fails before any read happens.
     */
    @Override
    @SuppressWarnings("cast")
    public long getUserId() {
        this.realm.checkIfValid();
        return (long) this.row.getLong(a.a);
    }

    @Override
    public void setUserId(long value) {
        this.realm.checkIfValid();
        this.row.setLong(a.a, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getNick() {
        this.realm.checkIfValid();
        return (java.lang.String) this.row.getString(a.b);
    }

    /**
     * A null value clears the cell with setNull instead of going to setString; this is allowed
     * because the nick column is created as nullable.
     */
    @Override
    public void setNick(String value) {
        this.realm.checkIfValid();
        if (value == null) {
            this.row.setNull(a.b);
            return;
        }
        this.row.setString(a.b, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getIcon() {
        this.realm.checkIfValid();
        return (java.lang.String) this.row.getString(a.c);
    }

    /**
     * Same null handling as setNick: null becomes setNull on the nullable icon column.
     */
    @Override
    public void setIcon(String value) {
        this.realm.checkIfValid();
        if (value == null) {
            this.row.setNull(a.c);
            return;
        }
        this.row.setString(a.c, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getExtraInfo() {
        this.realm.checkIfValid();
        return (java.lang.String) this.row.getString(a.d);
    }

    /**
     * Same null handling as setNick, here on the nullable extraInfo column.
     */
    @Override
    public void setExtraInfo(String value) {
        this.realm.checkIfValid();
        if (value == null) {
            this.row.setNull(a.d);
            return;
        }
        this.row.setString(a.d, value);
    }

    /**
     * The column stores a 64-bit long, and the cast to int keeps only the low 32 bits, so a stored
     * 4294967297 reads back as 1.
     */
    @Override
    @SuppressWarnings("cast")
    public int getStatus() {
        this.realm.checkIfValid();
        return (int) this.row.getLong(a.e);
    }

    /**
     * The int widens to long without loss, so every value written here reads back unchanged
     * through getStatus.
     */
    @Override
    public void setStatus(int value) {
        this.realm.checkIfValid();
        this.row.setLong(a.e, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getUserType() {
        this.realm.checkIfValid();
        return (int) this.row.getLong(a.f);
    }

    @Override
    public void setUserType(int value) {
        this.realm.checkIfValid();
        this.row.setLong(a.f, value);
    }

    /**
     * Creates the schema on first use. When the table is missing, it adds the six columns in field
     * order, adds a search index on userId and makes userId the primary key. An existing table is
     * returned as it is, without any checks; checking is done by b(ImplicitTransaction).
     */
    public static Table a(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_NewFriendBean")) {
            Table table = transaction.getTable("class_NewFriendBean");
            table.addColumn(RealmFieldType.INTEGER, "userId", false);
            table.addColumn(RealmFieldType.STRING, "nick", true);
            table.addColumn(RealmFieldType.STRING, "icon", true);
            table.addColumn(RealmFieldType.STRING, "extraInfo", true);
            table.addColumn(RealmFieldType.INTEGER, "status", false);
            table.addColumn(RealmFieldType.INTEGER, "userType", false);
            table.addSearchIndex(table.getColumnIndex("userId"));
            table.setPrimaryKey("userId");
            return table;
        }
        return transaction.getTable("class_NewFriendBean");
    }

    /**
     * Validates an existing table and throws RealmMigrationNeededException at the first mismatch.
     * It checks, in order, for a missing table, then a column count other than 6, then each
     * field's presence, type and nullability; for userId it also checks the primary key and the
     * search index.
     */
    public static NewFriendBeanColumnInfo b(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_NewFriendBean")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The NewFriendBean class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_NewFriendBean");
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        // Maps name to type for columns 0 to 5, so the checks below look fields up by name
        // whatever their position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks use its resolved
        // indices.
        final NewFriendBeanColumnInfo columnInfo = new NewFriendBeanColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'userId' in existing Realm file.");
        }
        // userId must be non-nullable because the model field is a primitive long, while the three
        // string columns below must be nullable instead.
        if (table.isColumnNullable(columnInfo.a)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userId' does support null values in the existing Realm file. Use corresponding boxed type for field 'userId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, which is compared with the index of userId, so a
        // key set on any other column fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'userId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("userId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'userId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("nick")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nick' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nick") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nick' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.b)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nick' is required. Either set @Required to field 'nick' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("icon")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'icon' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("icon") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'icon' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.c)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'icon' is required. Either set @Required to field 'icon' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("extraInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'extraInfo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("extraInfo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'extraInfo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.d)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'extraInfo' is required. Either set @Required to field 'extraInfo' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'status' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.e)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'status' does support null values in the existing Realm file. Use corresponding boxed type for field 'status' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("userType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'userType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.f)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userType' does support null values in the existing Realm file. Use corresponding boxed type for field 'userType' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String a() {
        return "class_NewFriendBean";
    }

    /**
     * Returns object unchanged when its realm has the same path as the target Realm. When update
     * is set, it searches the primary key column for userId: a hit binds a new proxy to that row,
     * caches it against the source object and overwrites the other fields; a miss returns -1 and
     * falls through to b, which inserts the row. Example: update is true and userId 42 is absent,
     * so rowIndex is -1, canUpdate becomes false and b creates the row.
     */
    @SuppressWarnings("cast")
    public static com.mx.pelrivio.friends.NewFriendBean a(Realm realm, com.mx.pelrivio.friends.NewFriendBean object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.mx.pelrivio.friends.NewFriendBean realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.mx.pelrivio.friends.NewFriendBean.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getUserId());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                realmObject = new NewFriendBeanRealmProxy(realm.columnIndices.getColumnInfo(com.mx.pelrivio.friends.NewFriendBean.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        return canUpdate ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
    }

    /**
     * Creates the row with userId as its primary key value and records the source-to-proxy pair in
     * cache before any field is copied. It then copies all six fields, with the userId setter
     * writing the same key value that was just passed to createObject.
     */
    public static com.mx.pelrivio.friends.NewFriendBean b(Realm realm, com.mx.pelrivio.friends.NewFriendBean newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        com.mx.pelrivio.friends.NewFriendBean realmObject = realm.createObject(com.mx.pelrivio.friends.NewFriendBean.class, Long.valueOf(newObject.getUserId()));
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setUserId(newObject.getUserId());
        realmObject.setNick(newObject.getNick());
        realmObject.setIcon(newObject.getIcon());
        realmObject.setExtraInfo(newObject.getExtraInfo());
        realmObject.setStatus(newObject.getStatus());
        realmObject.setUserType(newObject.getUserType());
        return realmObject;
    }

    /**
     * Copies a managed row into a new plain NewFriendBean, returning null past maxDepth or for
     * null input. The cache maps each managed object to one plain copy. A copy cached at a
     * minDepth no greater than currentDepth is returned as it is; a copy cached deeper is reused,
     * its minDepth is lowered and its fields are copied again. Example: a copy cached at minDepth
     * 2 and requested at depth 1 fails the test 1 >= 2, so it is refreshed and its minDepth
     * becomes 1.
     */
    public static com.mx.pelrivio.friends.NewFriendBean a(com.mx.pelrivio.friends.NewFriendBean realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        com.mx.pelrivio.friends.NewFriendBean standaloneObject;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (com.mx.pelrivio.friends.NewFriendBean) cachedObject.object;
            }
            // Reuse cached object but update its properties
            standaloneObject = (com.mx.pelrivio.friends.NewFriendBean) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new com.mx.pelrivio.friends.NewFriendBean();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setUserId(realmObject.getUserId());
        standaloneObject.setNick(realmObject.getNick());
        standaloneObject.setIcon(realmObject.getIcon());
        standaloneObject.setExtraInfo(realmObject.getExtraInfo());
        standaloneObject.setStatus(realmObject.getStatus());
        standaloneObject.setUserType(realmObject.getUserType());
        return standaloneObject;
    }

    /**
     * Copies every field except userId onto the row found by primary key, since that row already
     * holds the same userId.
     */
    static com.mx.pelrivio.friends.NewFriendBean a(Realm realm, com.mx.pelrivio.friends.NewFriendBean realmObject, com.mx.pelrivio.friends.NewFriendBean newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setNick(newObject.getNick());
        realmObject.setIcon(newObject.getIcon());
        realmObject.setExtraInfo(newObject.getExtraInfo());
        realmObject.setStatus(newObject.getStatus());
        realmObject.setUserType(newObject.getUserType());
        return realmObject;
    }

    /**
     * Returns fixed text for an invalid object without reading its row. Null strings are written
     * as the text null.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("NewFriendBean = [");
        stringBuilder.append("{userId:");
        stringBuilder.append(getUserId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nick:");
        stringBuilder.append(getNick() != null ? getNick() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icon:");
        stringBuilder.append(getIcon() != null ? getIcon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{extraInfo:");
        stringBuilder.append(getExtraInfo() != null ? getExtraInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(getStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userType:");
        stringBuilder.append(getUserType());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash comes from the Realm path, the table name and the row index, not from field values,
     * so two proxies on the same row hash alike. The long index is folded to an int by XOR of its
     * high and low halves; for example, index 5 contributes 5.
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

    /**
     * Consistent with hashCode: two objects are equal only when both are this proxy class, bound
     * to the same row index of the same table, in Realms with the same path. Field values are
     * never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewFriendBeanRealmProxy aNewFriendBean = (NewFriendBeanRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aNewFriendBean.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aNewFriendBean.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aNewFriendBean.row.getIndex()) return false;

        return true;
    }

}
