/*
 * Backs the CustomerServiceUserInfoDb model with a row of the Realm table
 * class_CustomerServiceUserInfoDb, whose nine string columns are id, the non-null primary key,
 * plus eight nullable ones. The static helpers either create that table or check an existing one
 * and return its resolved column indices. The proxy constructor receives those indices, and each
 * getter and setter reads or writes the inherited row through them after checking the Realm. The
 * copy helpers move values between standalone objects and managed rows, either reusing the row
 * whose id matches or creating one, or copying a managed object out into a fresh standalone one.
 */
package io.realm;

import com.cyroza.im.customerservice.db.bean.CustomerServiceUserInfoDb;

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

public class CustomerServiceUserInfoDbRealmProxy extends CustomerServiceUserInfoDb
        implements RealmObjectProxy {

    /**
     * Holds the table's column index for each field, resolved once by name against a given table
     * so the accessors never look columns up by name on each call.
     */
    static final class CustomerServiceUserInfoDbColumnInfo extends ColumnInfo
            {

        /**
         * Fields a through i hold the indices of id, groupId, uid, avatar, userName, storeid,
         * staffid, guideDetailUrl and viplabel, in that order.
         */
        public final long a;
        public final long b;
        public final long c;
        public final long d;
        public final long e;
        public final long f;
        public final long g;
        public final long h;
        public final long i;

        /**
         * Each getValidColumnIndex call resolves one field name in the table found at path, and
         * the same index is also recorded in indicesMap under that field name. The map is then
         * handed to the base class through setIndicesMap; its initial capacity of 9 matches the
         * nine fields.
         */
        CustomerServiceUserInfoDbColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            this.a = getValidColumnIndex(path, table, "CustomerServiceUserInfoDb", "id");
            indicesMap.put("id", this.a);
            this.b = getValidColumnIndex(path, table, "CustomerServiceUserInfoDb", "groupId");
            indicesMap.put("groupId", this.b);
            this.c = getValidColumnIndex(path, table, "CustomerServiceUserInfoDb", "uid");
            indicesMap.put("uid", this.c);
            this.d = getValidColumnIndex(path, table, "CustomerServiceUserInfoDb", "avatar");
            indicesMap.put("avatar", this.d);
            this.e = getValidColumnIndex(path, table, "CustomerServiceUserInfoDb", "userName");
            indicesMap.put("userName", this.e);
            this.f = getValidColumnIndex(path, table, "CustomerServiceUserInfoDb", "storeid");
            indicesMap.put("storeid", this.f);
            this.g = getValidColumnIndex(path, table, "CustomerServiceUserInfoDb", "staffid");
            indicesMap.put("staffid", this.g);
            this.h = getValidColumnIndex(path, table, "CustomerServiceUserInfoDb", "guideDetailUrl");
            indicesMap.put("guideDetailUrl", this.h);
            this.i = getValidColumnIndex(path, table, "CustomerServiceUserInfoDb", "viplabel");
            indicesMap.put("viplabel", this.i);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indices shared with each proxy built from the same ColumnInfo; every accessor below
     * passes one of them to the row.
     */
    private final CustomerServiceUserInfoDbColumnInfo a;


    /**
     * Read-only list of the nine field names, in the same order as the table's columns.
     */
    private static final List<String> b;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("groupId");
        fieldNames.add("uid");
        fieldNames.add("avatar");
        fieldNames.add("userName");
        fieldNames.add("storeid");
        fieldNames.add("staffid");
        fieldNames.add("guideDetailUrl");
        fieldNames.add("viplabel");
        b = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only stores the column indices, and the cast means any ColumnInfo other than
     * CustomerServiceUserInfoDbColumnInfo fails with ClassCastException. The inherited realm and
     * row must be assigned before any accessor runs, as the update path in a(Realm, ...) does
     * right after construction.
     */
    CustomerServiceUserInfoDbRealmProxy(ColumnInfo columnInfo) {
        this.a = (CustomerServiceUserInfoDbColumnInfo) columnInfo;
    }

    @Override
    public String getId() {
        // checkIfValid runs on the owning Realm before the row is touched, here and in every
        // accessor below.
        realm.checkIfValid();
        return row.getString(a.a);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        // id is the non-nullable primary key column, so null is refused with
        // IllegalArgumentException instead of being written; the other setters clear their column
        // instead.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        row.setString(a.a, value);
    }

    @Override
    public String getGroupId() {
        realm.checkIfValid();
        return row.getString(a.b);
    }

    @Override
    public void setGroupId(String value) {
        realm.checkIfValid();
        // Null clears the column with setNull and returns early, so setString only ever receives a
        // non-null value; the setters for uid through viplabel follow the same pattern for their
        // nullable columns.
        if (value == null) {
            row.setNull(a.b);
            return;
        }
        row.setString(a.b, value);
    }

    @Override
    public String getUid() {
        realm.checkIfValid();
        return row.getString(a.c);
    }

    @Override
    public void setUid(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.c);
            return;
        }
        row.setString(a.c, value);
    }

    @Override
    public String getAvatar() {
        realm.checkIfValid();
        return row.getString(a.d);
    }

    @Override
    public void setAvatar(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.d);
            return;
        }
        row.setString(a.d, value);
    }

    @Override
    public String getUserName() {
        realm.checkIfValid();
        return row.getString(a.e);
    }

    @Override
    public void setUserName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.e);
            return;
        }
        row.setString(a.e, value);
    }

    @Override
    public String getStoreid() {
        realm.checkIfValid();
        return row.getString(a.f);
    }

    @Override
    public void setStoreid(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.f);
            return;
        }
        row.setString(a.f, value);
    }

    @Override
    public String getStaffid() {
        realm.checkIfValid();
        return row.getString(a.g);
    }

    @Override
    public void setStaffid(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.g);
            return;
        }
        row.setString(a.g, value);
    }

    @Override
    public String getGuideDetailUrl() {
        realm.checkIfValid();
        return row.getString(a.h);
    }

    @Override
    public void setGuideDetailUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.h);
            return;
        }
        row.setString(a.h, value);
    }

    @Override
    public String getViplabel() {
        realm.checkIfValid();
        return row.getString(a.i);
    }

    @Override
    public void setViplabel(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.i);
            return;
        }
        row.setString(a.i, value);
    }

    /**
     * Creates the table and its schema only when the table does not exist yet. An existing table
     * is returned as it is, without comparing its columns; that comparison is done by
     * b(ImplicitTransaction).
     */
    public static Table a(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CustomerServiceUserInfoDb")) {
            // When the table is absent, the one returned here has no columns yet and receives all
            // nine below. The third addColumn argument sets nullability, and only id passes false.
            Table table = transaction.getTable("class_CustomerServiceUserInfoDb");
            table.addColumn(RealmFieldType.STRING, "id", false);
            table.addColumn(RealmFieldType.STRING, "groupId", true);
            table.addColumn(RealmFieldType.STRING, "uid", true);
            table.addColumn(RealmFieldType.STRING, "avatar", true);
            table.addColumn(RealmFieldType.STRING, "userName", true);
            table.addColumn(RealmFieldType.STRING, "storeid", true);
            table.addColumn(RealmFieldType.STRING, "staffid", true);
            table.addColumn(RealmFieldType.STRING, "guideDetailUrl", true);
            table.addColumn(RealmFieldType.STRING, "viplabel", true);
            // id gets a search index and becomes the primary key, which the update path in
            // a(Realm, ...) relies on through getPrimaryKey and findFirstString.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_CustomerServiceUserInfoDb");
    }

    /**
     * Checks that the stored table matches this model and returns the resolved column indices. It
     * throws RealmMigrationNeededException at the first mismatch, checking in order that the table
     * exists and has exactly 9 columns, and then checking each field in turn.
     */
    public static CustomerServiceUserInfoDbColumnInfo b(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CustomerServiceUserInfoDb")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CustomerServiceUserInfoDb class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CustomerServiceUserInfoDb");
        final long columnCount = table.getColumnCount();
        // The count must be exact, so an extra column fails as well as a missing one; for example,
        // a table with 10 columns reports "expected 9 but was 10".
        if (columnCount != 9) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 9 but was " + columnCount);
        }
        // The name-to-type map is built from every column so that the per-field checks below look
        // fields up by name, whatever their column position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests use its resolved indices
        // rather than positions.
        final CustomerServiceUserInfoDbColumnInfo columnInfo = new CustomerServiceUserInfoDbColumnInfo(transaction.getPath(), table);

        // id must be present, be of type STRING, be non-nullable, be the column reported by
        // getPrimaryKey and carry a search index.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.a)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each remaining field gets the same three checks: it must be present, be of type STRING
        // and be nullable, because its setter writes a null value with setNull.
        if (!columnTypes.containsKey("groupId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.b)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupId' is required. Either set @Required to field 'groupId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("uid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'uid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'uid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.c)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'uid' is required. Either set @Required to field 'uid' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("avatar")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'avatar' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("avatar") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'avatar' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.d)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'avatar' is required. Either set @Required to field 'avatar' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("userName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'userName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.e)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userName' is required. Either set @Required to field 'userName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("storeid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'storeid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("storeid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'storeid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.f)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'storeid' is required. Either set @Required to field 'storeid' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("staffid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'staffid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("staffid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'staffid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.g)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'staffid' is required. Either set @Required to field 'staffid' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("guideDetailUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'guideDetailUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("guideDetailUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'guideDetailUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.h)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'guideDetailUrl' is required. Either set @Required to field 'guideDetailUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("viplabel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'viplabel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("viplabel") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'viplabel' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.i)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'viplabel' is required. Either set @Required to field 'viplabel' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    /**
     * Copies object into realm, or returns it unchanged when it already belongs to a Realm with
     * the same path, in which case the cache is not touched. With update false, the object always
     * goes to b, which creates a new row. With update true, the id is looked up in the primary key
     * column. A match wraps the existing row in a proxy, caches it against object and overwrites
     * its non-key fields; no match makes findFirstString return -1, so canUpdate drops to false
     * and b inserts the row.
     */
    public static CustomerServiceUserInfoDb a(Realm realm, CustomerServiceUserInfoDb object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        CustomerServiceUserInfoDb realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CustomerServiceUserInfoDb.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null id is rejected here only on the update path, before it is used in the lookup.
            if (object.getId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, (String) object.getId());
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                // realm and row are assigned right after construction because the update step
                // reads and writes through the proxy's accessors, which need both.
                realmObject = new CustomerServiceUserInfoDbRealmProxy(realm.columnIndices.getColumnInfo(CustomerServiceUserInfoDb.class));
                ((CustomerServiceUserInfoDbRealmProxy)realmObject).realm = realm;
                ((CustomerServiceUserInfoDbRealmProxy)realmObject).row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        // For example, update true with an id already stored overwrites that row, update true with
        // an unknown id inserts a new row, and update false always inserts.
        return (canUpdate) ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
    }

    /**
     * Creates a row keyed by newObject's id and records it in the cache before any values are
     * copied. All nine values are then written through the proxy setters, so null values in the
     * nullable fields clear their columns.
     */
    public static CustomerServiceUserInfoDb b(Realm realm, CustomerServiceUserInfoDb newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        CustomerServiceUserInfoDb realmObject = realm.createObject(CustomerServiceUserInfoDb.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId());
        realmObject.setGroupId(newObject.getGroupId());
        realmObject.setUid(newObject.getUid());
        realmObject.setAvatar(newObject.getAvatar());
        realmObject.setUserName(newObject.getUserName());
        realmObject.setStoreid(newObject.getStoreid());
        realmObject.setStaffid(newObject.getStaffid());
        realmObject.setGuideDetailUrl(newObject.getGuideDetailUrl());
        realmObject.setViplabel(newObject.getViplabel());
        return realmObject;
    }

    /**
     * Makes a standalone copy of a managed object, returning null when realmObject is null or when
     * currentDepth exceeds maxDepth. The cache is keyed by the managed object and stores each copy
     * with the smallest depth at which it was made.
     */
    public static CustomerServiceUserInfoDb a(CustomerServiceUserInfoDb realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CustomerServiceUserInfoDb standaloneObject;
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // A cache hit at the same or a deeper level returns the stored copy as it is. A hit at
            // a shallower level refills that same copy and lowers minDepth. For example, a copy
            // cached at minDepth 2 and requested at depth 1 is refilled and gets minDepth 1, while
            // a request at depth 3 returns the cached copy untouched.
            if (currentDepth >= cachedObject.minDepth) {
                return (CustomerServiceUserInfoDb) cachedObject.object;
            } else {
                standaloneObject = (CustomerServiceUserInfoDb) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new CustomerServiceUserInfoDb();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((CustomerServiceUserInfoDb) standaloneObject).setId(realmObject.getId());
        ((CustomerServiceUserInfoDb) standaloneObject).setGroupId(realmObject.getGroupId());
        ((CustomerServiceUserInfoDb) standaloneObject).setUid(realmObject.getUid());
        ((CustomerServiceUserInfoDb) standaloneObject).setAvatar(realmObject.getAvatar());
        ((CustomerServiceUserInfoDb) standaloneObject).setUserName(realmObject.getUserName());
        ((CustomerServiceUserInfoDb) standaloneObject).setStoreid(realmObject.getStoreid());
        ((CustomerServiceUserInfoDb) standaloneObject).setStaffid(realmObject.getStaffid());
        ((CustomerServiceUserInfoDb) standaloneObject).setGuideDetailUrl(realmObject.getGuideDetailUrl());
        ((CustomerServiceUserInfoDb) standaloneObject).setViplabel(realmObject.getViplabel());
        return standaloneObject;
    }

    /**
     * Overwrites the eight non-key fields of the managed realmObject with newObject's values. id
     * is not rewritten because the row was found by that same id, and null values clear their
     * columns through the nullable setters.
     */
    static CustomerServiceUserInfoDb a(Realm realm, CustomerServiceUserInfoDb realmObject, CustomerServiceUserInfoDb newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setGroupId(newObject.getGroupId());
        realmObject.setUid(newObject.getUid());
        realmObject.setAvatar(newObject.getAvatar());
        realmObject.setUserName(newObject.getUserName());
        realmObject.setStoreid(newObject.getStoreid());
        realmObject.setStaffid(newObject.getStaffid());
        realmObject.setGuideDetailUrl(newObject.getGuideDetailUrl());
        realmObject.setViplabel(newObject.getViplabel());
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns "Invalid object" when isValid is false, so that no getter runs on an unusable
        // row.
        if (!isValid()) {
            return "Invalid object";
        }
        // Lists each field as {name:value}, separated by commas inside "CustomerServiceUserInfoDb
        // = [" and "]". id is appended directly, and the nullable fields print the text null when
        // empty.
        StringBuilder stringBuilder = new StringBuilder("CustomerServiceUserInfoDb = [");
        stringBuilder.append("{");
        stringBuilder.append("id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("groupId:");
        stringBuilder.append(getGroupId() != null ? getGroupId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("uid:");
        stringBuilder.append(getUid() != null ? getUid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("avatar:");
        stringBuilder.append(getAvatar() != null ? getAvatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("userName:");
        stringBuilder.append(getUserName() != null ? getUserName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("storeid:");
        stringBuilder.append(getStoreid() != null ? getStoreid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("staffid:");
        stringBuilder.append(getStaffid() != null ? getStaffid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("guideDetailUrl:");
        stringBuilder.append(getGuideDetailUrl() != null ? getGuideDetailUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("viplabel:");
        stringBuilder.append(getViplabel() != null ? getViplabel() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the identity of the stored row rather than its field values: the Realm path, the
     * table name and the row index, combined with the 17/31 pattern. This matches equals, which
     * compares the same three parts.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long index is folded to an int by XORing its upper and lower 32 bits; for example,
        // index 5 contributes 5, because its upper half is zero.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are of the same class and point at the same row index
     * of the same-named table in a Realm with the same path. Field values are never compared, so
     * two rows holding identical data are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CustomerServiceUserInfoDbRealmProxy aCustomerServiceUserInfoDb = (CustomerServiceUserInfoDbRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCustomerServiceUserInfoDb.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCustomerServiceUserInfoDb.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aCustomerServiceUserInfoDb.row.getIndex()) return false;

        return true;
    }

    /**
     * Internal table name for this model, the same literal used by both table helpers above.
     */
    public static String a() {
        return "class_CustomerServiceUserInfoDb";
    }

}
