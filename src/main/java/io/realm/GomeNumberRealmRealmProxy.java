/*
 * Maps GomeNumberRealm objects onto rows of the Realm table "class_GomeNumberRealm", which has
 * twelve columns and uses the long meihaoId as its primary key. The proxy subclass overrides every
 * getter and setter so that each one reads or writes the current row, using column indices held in
 * a GomeNumberRealmColumnInfo. The static methods cover the table's lifecycle: createTable builds
 * the schema, and validateTable checks an existing file against that schema and returns the
 * indices. copyOrUpdate, copy and update move a standalone object into a Realm, and
 * createDetachedCopy copies a managed object back out. The inherited realm and row fields must be
 * set before any accessor runs, and equality and hashing go by Realm path, table name and row
 * index, not by field values.
 */
package io.realm;

import com.cyroza.im.dao.realm.GomeNumberRealm;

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

/**
 * Each instance wraps one table row, and every field value lives in that row, not in Java fields.
 */
public class GomeNumberRealmRealmProxy extends com.cyroza.im.dao.realm.GomeNumberRealm
    implements RealmObjectProxy {

    @Override
    public long getMeihaoId() {
        // Every accessor calls realm.checkIfValid() before touching row. Keep that call first in any accessor
        // added to this class.
        realm.checkIfValid();
        // The index comes from columnInfo, which validateTable resolved by column name, so the
        // row's physical column order does not matter here.
        return row.getLong(columnInfo.meihaoIdIndex);
    }

    @Override
    public void setMeihaoId(long value) {
        realm.checkIfValid();
        // This writes the primary-key column directly. copy calls it with the same key it passed
        // to createObject, and update never calls it, so an existing row keeps its key.
        row.setLong(columnInfo.meihaoIdIndex, value);
    }

    @Override
    public long getAuditTime() {
        realm.checkIfValid();
        return row.getLong(columnInfo.auditTimeIndex);
    }

    @Override
    public void setAuditTime(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.auditTimeIndex, value);
    }

    @Override
    public long getCreateTime() {
        realm.checkIfValid();
        return row.getLong(columnInfo.createTimeIndex);
    }

    @Override
    public void setCreateTime(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.createTimeIndex, value);
    }

    @Override
    public String getImageUrl() {
        realm.checkIfValid();
        // The column is nullable, so this can return null, and toString handles that case.
        return row.getString(columnInfo.imageUrlIndex);
    }

    @Override
    public void setImageUrl(String value) {
        realm.checkIfValid();
        // A null value goes through setNull instead of setString. This works because createTable
        // makes the column nullable and validateTable rejects a file in which it is not.
        if (value == null) {
            row.setNull(columnInfo.imageUrlIndex);
            return;
        }
        row.setString(columnInfo.imageUrlIndex, value);
    }

    @Override
    public String getIntroduction() {
        realm.checkIfValid();
        return row.getString(columnInfo.introductionIndex);
    }

    @Override
    public void setIntroduction(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.introductionIndex);
            return;
        }
        row.setString(columnInfo.introductionIndex, value);
    }

    @Override
    public long getUid() {
        realm.checkIfValid();
        // The value is a plain long column with no index or key role, unlike meihaoId.
        return row.getLong(columnInfo.uidIndex);
    }

    @Override
    public void setUid(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.uidIndex, value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return row.getString(columnInfo.nameIndex);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nameIndex);
            return;
        }
        row.setString(columnInfo.nameIndex, value);
    }

    @Override
    public long getPid() {
        realm.checkIfValid();
        return row.getLong(columnInfo.pidIndex);
    }

    @Override
    public void setPid(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.pidIndex, value);
    }

    @Override
    public int getType() {
        realm.checkIfValid();
        // The column holds 64-bit integers, and the cast keeps only the low 32 bits. Values
        // written through setType always fit, but a stored 4294967297 would read back as 1.
        return (int) row.getLong(columnInfo.typeIndex);
    }

    @Override
    public void setType(int value) {
        realm.checkIfValid();
        // The int is widened to long, so any int written here reads back unchanged through
        // getType.
        row.setLong(columnInfo.typeIndex, value);
    }

    @Override
    public int getSubStatus() {
        realm.checkIfValid();
        // This uses the same narrowing cast as getType, and setSubStatus below widens an int in
        // the same way.
        return (int) row.getLong(columnInfo.subStatusIndex);
    }

    @Override
    public void setSubStatus(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.subStatusIndex, value);
    }

    @Override
    public int getStatus() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.statusIndex);
    }

    @Override
    public void setStatus(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.statusIndex, value);
    }

    @Override
    public String getScheme() {
        realm.checkIfValid();
        // This is a nullable string like imageUrl, and null is returned as null.
        return row.getString(columnInfo.schemeIndex);
    }

    @Override
    public void setScheme(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.schemeIndex);
            return;
        }
        row.setString(columnInfo.schemeIndex, value);
    }

    /**
     * Holds the per-field column indices for this table. It is final and set once per proxy, so
     * every accessor reads the same mapping.
     */
    private final GomeNumberRealmColumnInfo columnInfo;

    GomeNumberRealmRealmProxy(ColumnInfo columnInfo) {
        // The cast throws ClassCastException if a ColumnInfo of another class is passed. The
        // constructor does not set realm or row, so callers such as copyOrUpdate must assign both
        // before any accessor runs.
        this.columnInfo = (GomeNumberRealmColumnInfo) columnInfo;
    }

    /**
     * Columns are added only when the table is absent, and the call order fixes positions 0 to 11
     * in the same order as FIELD_NAMES. An existing table is returned as is and is not checked
     * here; validateTable does that.
     */
    public static Table createTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GomeNumberRealm")) {
            Table table = transaction.getTable("class_GomeNumberRealm");
            // The third argument is nullability: false for every INTEGER column, because the Java
            // fields are primitives, and true for every STRING column.
            table.addColumn(RealmFieldType.INTEGER, "meihaoId", false);
            table.addColumn(RealmFieldType.INTEGER, "auditTime", false);
            table.addColumn(RealmFieldType.INTEGER, "createTime", false);
            table.addColumn(RealmFieldType.STRING, "imageUrl", true);
            table.addColumn(RealmFieldType.STRING, "introduction", true);
            table.addColumn(RealmFieldType.INTEGER, "uid", false);
            table.addColumn(RealmFieldType.STRING, "name", true);
            table.addColumn(RealmFieldType.INTEGER, "pid", false);
            table.addColumn(RealmFieldType.INTEGER, "type", false);
            table.addColumn(RealmFieldType.INTEGER, "subStatus", false);
            table.addColumn(RealmFieldType.INTEGER, "status", false);
            table.addColumn(RealmFieldType.STRING, "scheme", true);
            // validateTable later requires both the search index and the primary key on meihaoId,
            // so removing either of these two lines makes a newly created file fail validation.
            table.addSearchIndex(table.getColumnIndex("meihaoId"));
            table.setPrimaryKey("meihaoId");
            return table;
        }
        return transaction.getTable("class_GomeNumberRealm");
    }

    /**
     * Compares an existing file's table with the expected schema and throws
     * RealmMigrationNeededException, carrying the file path, at the first mismatch. On success it
     * returns the column indices that accessors use. The checks run in this order: the table
     * exists, there are exactly twelve columns, then each field's presence, type and nullability,
     * plus the key and index checks for meihaoId.
     */
    public static GomeNumberRealmColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GomeNumberRealm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GomeNumberRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GomeNumberRealm");
        final long expectedColumnCount = 12;
        // Any column count other than twelve fails here, so a file with thirteen columns is
        // rejected even if all twelve expected fields are correct.
        if (table.getColumnCount() != expectedColumnCount) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected " + expectedColumnCount + " but was " + table.getColumnCount());
        }
        // Types are keyed by column name, so the checks below do not depend on column position. A
        // table whose columns are ordered differently from createTable still passes.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < expectedColumnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The indices resolved here feed the nullability checks below and become the return value.
        final GomeNumberRealmColumnInfo columnInfo = new GomeNumberRealmColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("meihaoId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'meihaoId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Enum constants are compared by identity. The message text says 'long' because that is
        // the Java field type, while the stored type is INTEGER.
        if (columnTypes.get("meihaoId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'meihaoId' in existing Realm file.");
        }
        // The primitive long fields cannot hold null, so a nullable column is rejected.
        if (table.isColumnNullable(columnInfo.meihaoIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'meihaoId' does support null values in the existing Realm file. Use corresponding boxed type for field 'meihaoId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Only meihaoId may be the key. A file whose primary key is on any other column, or on no
        // column, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("meihaoId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'meihaoId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("meihaoId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'meihaoId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("auditTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'auditTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("auditTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'auditTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.auditTimeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'auditTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'auditTime' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("createTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'createTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("createTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'createTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.createTimeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'createTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'createTime' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("imageUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'imageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'imageUrl' in existing Realm file.");
        }
        // String columns must be nullable, the reverse of the integer rule, because the setters
        // store null through setNull.
        if (!table.isColumnNullable(columnInfo.imageUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'imageUrl' is required. Either set @Required to field 'imageUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("introduction")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'introduction' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("introduction") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'introduction' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.introductionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'introduction' is required. Either set @Required to field 'introduction' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("uid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'uid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uid") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'uid' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.uidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'uid' does support null values in the existing Realm file. Use corresponding boxed type for field 'uid' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("pid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pid") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'pid' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.pidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'pid' does support null values in the existing Realm file. Use corresponding boxed type for field 'pid' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // int fields are stored as INTEGER, the same as long fields. The getters narrow the value
        // and the setters widen it.
        if (columnTypes.get("type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'type' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' does support null values in the existing Realm file. Use corresponding boxed type for field 'type' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("subStatus")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'subStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subStatus") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'subStatus' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.subStatusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'subStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'subStatus' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'status' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'status' does support null values in the existing Realm file. Use corresponding boxed type for field 'status' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("scheme")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'scheme' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("scheme") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'scheme' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.schemeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'scheme' is required. Either set @Required to field 'scheme' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Only reached when all twelve fields passed every check.
        return columnInfo;
    }

    /**
     * The field names, in the same order as createTable adds the columns, wrapped so that callers
     * cannot change the list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("meihaoId");
        fieldNames.add("auditTime");
        fieldNames.add("createTime");
        fieldNames.add("imageUrl");
        fieldNames.add("introduction");
        fieldNames.add("uid");
        fieldNames.add("name");
        fieldNames.add("pid");
        fieldNames.add("type");
        fieldNames.add("subStatus");
        fieldNames.add("status");
        fieldNames.add("scheme");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Returns a managed object for object. If object already belongs to a Realm at the same path,
     * it is returned without copying. When update is true and a row has the same meihaoId, that
     * row is overwritten through update. Otherwise copy creates a new row. For example, with
     * update true and meihaoId 42 but no row holding 42, the lookup gives -1 and the call falls
     * through to copy.
     */
    public static GomeNumberRealm copyOrUpdate(Realm realm, GomeNumberRealm object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Comparing paths means an object managed by a Realm file at another path is treated like
        // a standalone object and gets copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        GomeNumberRealm realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(GomeNumberRealm.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup runs on the column table.getPrimaryKey() reports, which validateTable requires to be
            // meihaoId's column. So rows are matched by meihaoId alone.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getMeihaoId());
            // A result of -1 means no row matched, so the code switches to creating one.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The proxy gets the table's shared column indices, and then realm and row are
                // attached. Both must be in place before update calls setters, because every
                // setter checks realm and writes to row.
                realmObject = new GomeNumberRealmRealmProxy(realm.columnIndices.getColumnInfo(GomeNumberRealm.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache maps the caller's object to its managed proxy, so callers sharing the
                // cache can find it.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        // canUpdate is true only when update was requested and a matching row was found.
        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static GomeNumberRealm copy(Realm realm, GomeNumberRealm newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The row is created with the key value already set, boxed as a Long.
        GomeNumberRealm realmObject = realm.createObject(GomeNumberRealm.class, Long.valueOf(newObject.getMeihaoId()));
        // The mapping is recorded before the fields are filled, which matches the cache entry made
        // in copyOrUpdate.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // All twelve fields are copied, including meihaoId, which rewrites the key with the value
        // it already holds.
        realmObject.setMeihaoId(newObject.getMeihaoId());
        realmObject.setAuditTime(newObject.getAuditTime());
        realmObject.setCreateTime(newObject.getCreateTime());
        realmObject.setImageUrl(newObject.getImageUrl());
        realmObject.setIntroduction(newObject.getIntroduction());
        realmObject.setUid(newObject.getUid());
        realmObject.setName(newObject.getName());
        realmObject.setPid(newObject.getPid());
        realmObject.setType(newObject.getType());
        realmObject.setSubStatus(newObject.getSubStatus());
        realmObject.setStatus(newObject.getStatus());
        realmObject.setScheme(newObject.getScheme());
        return realmObject;
    }

    /**
     * Builds a standalone GomeNumberRealm holding the managed object's field values. It returns
     * null beyond maxDepth or for a null input. The cache is keyed by the managed object and
     * records the shallowest depth at which its copy was filled. For example, a copy first made at
     * depth 2 and then reached at depth 1 is refilled and its depth set to 1, while a later visit
     * at depth 3 returns it unchanged.
     */
    public static GomeNumberRealm createDetachedCopy(GomeNumberRealm realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        GomeNumberRealm standaloneObject;
        if (cachedObject != null) {
            // Reuse the cached copy, or refill it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GomeNumberRealm)cachedObject.object;
            } else {
                standaloneObject = (GomeNumberRealm)cachedObject.object;
                // Lowering minDepth means later visits at this depth or deeper return the cached
                // copy without copying again.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new GomeNumberRealm();
            // The new copy is cached with its depth before any field is set.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // Each getter on a managed object checks that its Realm is still valid, so copying fails
        // if the Realm is no longer valid.
        standaloneObject.setMeihaoId(realmObject.getMeihaoId());
        standaloneObject.setAuditTime(realmObject.getAuditTime());
        standaloneObject.setCreateTime(realmObject.getCreateTime());
        standaloneObject.setImageUrl(realmObject.getImageUrl());
        standaloneObject.setIntroduction(realmObject.getIntroduction());
        standaloneObject.setUid(realmObject.getUid());
        standaloneObject.setName(realmObject.getName());
        standaloneObject.setPid(realmObject.getPid());
        standaloneObject.setType(realmObject.getType());
        standaloneObject.setSubStatus(realmObject.getSubStatus());
        standaloneObject.setStatus(realmObject.getStatus());
        standaloneObject.setScheme(realmObject.getScheme());
        return standaloneObject;
    }
    /**
     * Overwrites the eleven non-key fields of an existing managed row. meihaoId is left alone
     * because copyOrUpdate found this row by that same key.
     */
    static GomeNumberRealm update(Realm realm, GomeNumberRealm realmObject, GomeNumberRealm newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setAuditTime(newObject.getAuditTime());
        realmObject.setCreateTime(newObject.getCreateTime());
        realmObject.setImageUrl(newObject.getImageUrl());
        realmObject.setIntroduction(newObject.getIntroduction());
        realmObject.setUid(newObject.getUid());
        realmObject.setName(newObject.getName());
        realmObject.setPid(newObject.getPid());
        realmObject.setType(newObject.getType());
        realmObject.setSubStatus(newObject.getSubStatus());
        realmObject.setStatus(newObject.getStatus());
        realmObject.setScheme(newObject.getScheme());
        return realmObject;
    }

    @Override
    public String toString() {
        // The getters below all call checkIfValid, so an invalid object is caught here and returns
        // a fixed string before any of them runs.
        if (!isValid()) {
            return "Invalid object";
        }
        // The output looks like "GomeNumberRealm =
        // [{meihaoId:42},{auditTime:0},...,{scheme:null}]", with braces around each field, commas
        // between them and a closing bracket.
        StringBuilder stringBuilder = new StringBuilder("GomeNumberRealm = [");
        stringBuilder.append("{meihaoId:");
        stringBuilder.append(getMeihaoId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{auditTime:");
        stringBuilder.append(getAuditTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createTime:");
        stringBuilder.append(getCreateTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageUrl:");
        // A null string prints as the literal text null.
        stringBuilder.append(getImageUrl() != null ? getImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{introduction:");
        stringBuilder.append(getIntroduction() != null ? getIntroduction() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uid:");
        stringBuilder.append(getUid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName() != null ? getName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pid:");
        stringBuilder.append(getPid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subStatus:");
        stringBuilder.append(getSubStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(getStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scheme:");
        stringBuilder.append(getScheme() != null ? getScheme() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash depends on where the row lives, not on its values, so two proxies for the same
        // row in the same file hash alike whatever their fields contain.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // This is the usual 17 and 31 multiply-and-add combination, and a null path or table name
        // contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR-ing the high 32 bits into the low ones folds the long index into an int. For
        // example, index 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class check is exact, so a standalone GomeNumberRealm never equals a proxy, even
        // with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        GomeNumberRealmRealmProxy aGomeNumberRealm = (GomeNumberRealmRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aGomeNumberRealm.realm.getPath();
        // This compares paths in a null-safe way: two null paths count as equal, and null against
        // non-null does not.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGomeNumberRealm.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file, same table and same row index means same object; field values are never
        // compared.
        if (row.getIndex() != aGomeNumberRealm.row.getIndex()) return false;

        return true;
    }

    public static String getTableName() {
        // This must match the name used in createTable and validateTable.
        return "class_GomeNumberRealm";
    }

    /**
     * Caches the column index of each of the twelve fields, resolved once per table by name and
     * then read by every accessor.
     */
    static final class GomeNumberRealmColumnInfo extends ColumnInfo {

        public final long meihaoIdIndex;
        public final long auditTimeIndex;
        public final long createTimeIndex;
        public final long imageUrlIndex;
        public final long introductionIndex;
        public final long uidIndex;
        public final long nameIndex;
        public final long pidIndex;
        public final long typeIndex;
        public final long subStatusIndex;
        public final long statusIndex;
        public final long schemeIndex;

        /**
         * Each field's index is resolved by name with getValidColumnIndex and stored both in a
         * final field and in a name-to-index map. setIndicesMap then hands that map to the
         * ColumnInfo base class.
         */
        GomeNumberRealmColumnInfo(String path, Table table) {
            // The initial capacity of 12 matches the number of fields put into the map below.
            Map<String, Long> indicesMap = new HashMap<String, Long>(12);
            indicesMap.put("meihaoId", this.meihaoIdIndex = getValidColumnIndex(path, table, "GomeNumberRealm", "meihaoId"));
            indicesMap.put("auditTime", this.auditTimeIndex = getValidColumnIndex(path, table, "GomeNumberRealm", "auditTime"));
            indicesMap.put("createTime", this.createTimeIndex = getValidColumnIndex(path, table, "GomeNumberRealm", "createTime"));
            indicesMap.put("imageUrl", this.imageUrlIndex = getValidColumnIndex(path, table, "GomeNumberRealm", "imageUrl"));
            indicesMap.put("introduction", this.introductionIndex = getValidColumnIndex(path, table, "GomeNumberRealm", "introduction"));
            indicesMap.put("uid", this.uidIndex = getValidColumnIndex(path, table, "GomeNumberRealm", "uid"));
            indicesMap.put("name", this.nameIndex = getValidColumnIndex(path, table, "GomeNumberRealm", "name"));
            indicesMap.put("pid", this.pidIndex = getValidColumnIndex(path, table, "GomeNumberRealm", "pid"));
            indicesMap.put("type", this.typeIndex = getValidColumnIndex(path, table, "GomeNumberRealm", "type"));
            indicesMap.put("subStatus", this.subStatusIndex = getValidColumnIndex(path, table, "GomeNumberRealm", "subStatus"));
            indicesMap.put("status", this.statusIndex = getValidColumnIndex(path, table, "GomeNumberRealm", "status"));
            indicesMap.put("scheme", this.schemeIndex = getValidColumnIndex(path, table, "GomeNumberRealm", "scheme"));

            setIndicesMap(indicesMap);
        }
    }
}
