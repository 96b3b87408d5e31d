/*
 * Maps the CustomExpressionRealm model onto a Realm table of twelve columns, where each accessor
 * reads or writes the inherited row at a column index held by a per-table column-info object. The
 * static side does several jobs: it creates that table with its primary key and search index, and
 * it checks an existing table's column names, types, nullability and key before any column info is
 * handed out. It also moves data between unmanaged objects and managed rows. copyOrUpdate either
 * wraps a row found by primary key and overwrites it through updateValues, or builds a new row
 * through copy, while createDetachedCopy goes the other way into a plain object. Every accessor
 * first calls realm.checkIfValid(), so a proxy is usable only once its realm and row fields are
 * set. Equality and hashing rest on realm path, table name and row index, never on field values.
 */
package io.realm;

import com.cyroza.im.chat.customexpression.db.CustomExpressionRealm;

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

public class CustomExpressionRealmRealmProxy extends CustomExpressionRealm
    implements RealmObjectProxy {


    /**
     * Holds the table's column index for each of the twelve fields, resolved once per table so
     * that accessors do no name lookups. Each index comes from getValidColumnIndex, inherited from
     * ColumnInfo, called with the realm path, table and class name.
     */
    static final class CustomExpressionRealmColumnInfo extends ColumnInfo {
        public final long realPrKeyIndex;
        public final long md5CodeIndex;
        public final long userIdIndex;
        public final long statusIndex;
        public final long createTimeIndex;
        public final long updateTimeIndex;
        public final long typeIndex;
        public final long pathIndex;
        public final long localPathIndex;
        public final long widthIndex;
        public final long heightIndex;
        public final long sizeIndex;

        /**
         * Resolves the twelve names in the same order createTable adds them. Each index is both
         * kept in its final field for the accessors and put into the name-to-index map for the
         * base class.
         */
        CustomExpressionRealmColumnInfo(String path, Table table) {
            // Sized for exactly the twelve entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(12);
            this.realPrKeyIndex = getValidColumnIndex(path, table, "CustomExpressionRealm", "realPrKey");
            indicesMap.put("realPrKey", this.realPrKeyIndex);
            this.md5CodeIndex = getValidColumnIndex(path, table, "CustomExpressionRealm", "md5Code");
            indicesMap.put("md5Code", this.md5CodeIndex);
            this.userIdIndex = getValidColumnIndex(path, table, "CustomExpressionRealm", "userId");
            indicesMap.put("userId", this.userIdIndex);
            this.statusIndex = getValidColumnIndex(path, table, "CustomExpressionRealm", "status");
            indicesMap.put("status", this.statusIndex);
            this.createTimeIndex = getValidColumnIndex(path, table, "CustomExpressionRealm", "createTime");
            indicesMap.put("createTime", this.createTimeIndex);
            this.updateTimeIndex = getValidColumnIndex(path, table, "CustomExpressionRealm", "updateTime");
            indicesMap.put("updateTime", this.updateTimeIndex);
            this.typeIndex = getValidColumnIndex(path, table, "CustomExpressionRealm", "type");
            indicesMap.put("type", this.typeIndex);
            this.pathIndex = getValidColumnIndex(path, table, "CustomExpressionRealm", "path");
            indicesMap.put("path", this.pathIndex);
            this.localPathIndex = getValidColumnIndex(path, table, "CustomExpressionRealm", "localPath");
            indicesMap.put("localPath", this.localPathIndex);
            this.widthIndex = getValidColumnIndex(path, table, "CustomExpressionRealm", "width");
            indicesMap.put("width", this.widthIndex);
            this.heightIndex = getValidColumnIndex(path, table, "CustomExpressionRealm", "height");
            indicesMap.put("height", this.heightIndex);
            this.sizeIndex = getValidColumnIndex(path, table, "CustomExpressionRealm", "size");
            indicesMap.put("size", this.sizeIndex);

            // The map is handed to the base class only after all twelve entries are in it.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Supplies every column index this proxy reads or writes; it is shared with other proxies
     * built from the same ColumnInfo.
     */
    private final CustomExpressionRealmColumnInfo columnInfo;

    /**
     * Field names in the same order as the columns in createTable, wrapped so callers cannot
     * change the list.
     */
    private static final List<String> fieldNames;
    static {
        List<String> fieldNamesList = new ArrayList<String>();
        fieldNamesList.add("realPrKey");
        fieldNamesList.add("md5Code");
        fieldNamesList.add("userId");
        fieldNamesList.add("status");
        fieldNamesList.add("createTime");
        fieldNamesList.add("updateTime");
        fieldNamesList.add("type");
        fieldNamesList.add("path");
        fieldNamesList.add("localPath");
        fieldNamesList.add("width");
        fieldNamesList.add("height");
        fieldNamesList.add("size");
        fieldNames = Collections.unmodifiableList(fieldNamesList);
    }

    /**
     * The cast requires the argument to be a CustomExpressionRealmColumnInfo; any other ColumnInfo
     * subclass throws ClassCastException here, before the proxy exists.
     */
    CustomExpressionRealmRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CustomExpressionRealmColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String getPrimaryKey() {
        // Each accessor checks the realm first, so a read through a closed or invalid realm fails
        // before the row is touched.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.realPrKeyIndex);
    }

    @Override
    public void setPrimaryKey(String value) {
        realm.checkIfValid();
        // realPrKey is created non-nullable, so null is rejected here with
        // IllegalArgumentException before the row sees it, unlike the nullable string columns,
        // which accept null.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field realPrKey to null.");
        }
        row.setString(columnInfo.realPrKeyIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getMd5() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.md5CodeIndex);
    }

    @Override
    public void setMd5(String value) {
        realm.checkIfValid();
        // md5Code is nullable, so null is written as an explicit null cell and the method returns
        // before setString is reached.
        if (value == null) {
            row.setNull(columnInfo.md5CodeIndex);
            return;
        }
        row.setString(columnInfo.md5CodeIndex, value);
    }

    /**
     * Integer columns are stored as long; userId, createTime, updateTime and size come back whole.
     */
    @Override
    @SuppressWarnings("cast")
    public long getUserId() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.userIdIndex);
    }

    @Override
    public void setUserId(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.userIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getStatus() {
        realm.checkIfValid();
        // status, type, width and height are narrowed from the stored long to int. A value written
        // through the int setter always fits; a long stored by other means, such as 4294967297,
        // would read back as 1.
        return (int) row.getLong(columnInfo.statusIndex);
    }

    @Override
    public void setStatus(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.statusIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public long getCreateTime() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.createTimeIndex);
    }

    @Override
    public void setCreateTime(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.createTimeIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public long getUpdateTime() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.updateTimeIndex);
    }

    @Override
    public void setUpdateTime(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.updateTimeIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getType() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.typeIndex);
    }

    @Override
    public void setType(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.typeIndex, value);
    }

    /**
     * Reads the path column, which the model exposes under the name url.
     */
    @Override
    @SuppressWarnings("cast")
    public String getUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.pathIndex);
    }

    /**
     * Nullable like md5Code: null becomes an explicit null cell in path.
     */
    @Override
    public void setUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.pathIndex);
            return;
        }
        row.setString(columnInfo.pathIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getLocalPath() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.localPathIndex);
    }

    @Override
    public void setLocalPath(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.localPathIndex);
            return;
        }
        row.setString(columnInfo.localPathIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getWidth() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.widthIndex);
    }

    @Override
    public void setWidth(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.widthIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getHeight() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.heightIndex);
    }

    @Override
    public void setHeight(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.heightIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public long getSize() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.sizeIndex);
    }

    @Override
    public void setSize(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.sizeIndex, value);
    }

    /**
     * Builds the table only when it does not exist yet. The third addColumn argument is the
     * column's nullability, which validateTable later checks column by column.
     */
    public static Table createTable(ImplicitTransaction transaction) {
        // An existing table is returned further down without being inspected; checking it is left
        // to validateTable.
        if (!transaction.hasTable("class_CustomExpressionRealm")) {
            Table table = transaction.getTable("class_CustomExpressionRealm");
            // Columns are added in the same order as fieldNames and the
            // CustomExpressionRealmColumnInfo fields. Only the three strings after realPrKey are
            // nullable.
            table.addColumn(RealmFieldType.STRING, "realPrKey", false);
            table.addColumn(RealmFieldType.STRING, "md5Code", true);
            table.addColumn(RealmFieldType.INTEGER, "userId", false);
            table.addColumn(RealmFieldType.INTEGER, "status", false);
            table.addColumn(RealmFieldType.INTEGER, "createTime", false);
            table.addColumn(RealmFieldType.INTEGER, "updateTime", false);
            table.addColumn(RealmFieldType.INTEGER, "type", false);
            table.addColumn(RealmFieldType.STRING, "path", true);
            table.addColumn(RealmFieldType.STRING, "localPath", true);
            table.addColumn(RealmFieldType.INTEGER, "width", false);
            table.addColumn(RealmFieldType.INTEGER, "height", false);
            table.addColumn(RealmFieldType.INTEGER, "size", false);
            // Done by name after all twelve columns exist. validateTable later requires this
            // column to be the one table.getPrimaryKey() returns.
            table.addSearchIndex(table.getColumnIndex("realPrKey"));
            table.setPrimaryKey("realPrKey");
            return table;
        }
        // Reached only when the table already exists.
        return transaction.getTable("class_CustomExpressionRealm");
    }

    /**
     * Confirms that an existing table matches this model and only then returns the column info the
     * proxies need. Checks run in a fixed order: the table exists, exactly twelve columns, then
     * per field presence, type and nullability, plus primary key and search index for realPrKey.
     * The first mismatch throws RealmMigrationNeededException carrying the realm path.
     */
    public static CustomExpressionRealmColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CustomExpressionRealm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CustomExpressionRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CustomExpressionRealm");
        // An exact count means an extra column fails too: a table with thirteen columns throws
        // with the message 'expected 12 but was 13'.
        final long columnCount = table.getColumnCount();
        if (columnCount != 12) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 12 but was " + columnCount);
        }
        // Name-to-type map of the columns on disk, built from every index from 0 to columnCount -
        // 1, so the per-field checks below can look types up by name.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column info is built here, before the per-field checks; its indices are what the
        // isColumnNullable calls below read.
        final CustomExpressionRealmColumnInfo columnInfo = new CustomExpressionRealmColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("realPrKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'realPrKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("realPrKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'realPrKey' in existing Realm file.");
        }
        // realPrKey, and the integer columns below, must be non-nullable, matching the false flag
        // createTable uses for them.
        if (table.isColumnNullable(columnInfo.realPrKeyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'realPrKey' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'realPrKey' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // realPrKey must be the column returned by table.getPrimaryKey(), the same column copyOrUpdate uses
        // for its lookup, and table.k must hold for it.
        if (table.getPrimaryKey() != table.getColumnIndex("realPrKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'realPrKey' in existing Realm file. Add @PrimaryKey.");
        }
        // createTable adds a search index on realPrKey, and an existing table must carry the same
        // one.
        if (!table.hasSearchIndex(table.getColumnIndex("realPrKey"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'realPrKey' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // The same three checks repeat for each remaining field, in the column order of
        // createTable.
        if (!columnTypes.containsKey("md5Code")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'md5Code' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("md5Code") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'md5Code' in existing Realm file.");
        }
        // For md5Code, path and localPath the rule is reversed: the column must allow null,
        // because their setters write null cells.
        if (!table.isColumnNullable(columnInfo.md5CodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'md5Code' is required. Either set @Required to field 'md5Code' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'userId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userId' does support null values in the existing Realm file. Use corresponding boxed type for field 'userId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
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
        if (!columnTypes.containsKey("createTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'createTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("createTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'createTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.createTimeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'createTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'createTime' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("updateTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'updateTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updateTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'updateTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.updateTimeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'updateTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'updateTime' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'type' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' does support null values in the existing Realm file. Use corresponding boxed type for field 'type' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("path")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'path' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("path") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'path' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.pathIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'path' is required. Either set @Required to field 'path' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("localPath")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'localPath' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("localPath") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'localPath' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.localPathIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'localPath' is required. Either set @Required to field 'localPath' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("width")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'width' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("width") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'width' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.widthIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'width' does support null values in the existing Realm file. Use corresponding boxed type for field 'width' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("height")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'height' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("height") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'height' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.heightIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'height' does support null values in the existing Realm file. Use corresponding boxed type for field 'height' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("size")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'size' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("size") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'size' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.sizeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'size' does support null values in the existing Realm file. Use corresponding boxed type for field 'size' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    /**
     * Same name that createTable and validateTable use for the table.
     */
    public static String getTableName() {
        return "class_CustomExpressionRealm";
    }

    /**
     * Turns an object into a managed one in realm and returns it. An object already bound to a
     * realm with the same path is returned as is. With update set and a row matching its primary
     * key, that row is wrapped and overwritten; otherwise a new row is made by copy. cache maps
     * each source object to its managed proxy.
     */
    @SuppressWarnings("cast")
    public static CustomExpressionRealm copyOrUpdate(Realm realm, CustomExpressionRealm object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Only the path is compared, so an object from a different Realm instance on the same file
        // also counts as already managed and is not copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        boolean canUpdate = update;
        CustomExpressionRealm realmObject = null;
        // With update false no lookup happens and the object always goes to copy, which creates a
        // new row.
        if (canUpdate) {
            Table table = realm.getTable(CustomExpressionRealm.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key cannot be searched for, and it could not be stored either since realPrKey
            // is non-nullable.
            if (object.getPrimaryKey() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getPrimaryKey());
            // -1 means no row with this primary key exists yet
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The match is wrapped by hand: the proxy gets the realm's shared column info,
                // then the realm and the unchecked row at the index found.
                realmObject = new CustomExpressionRealmRealmProxy(realm.columnIndices.getColumnInfo(CustomExpressionRealm.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source object is cached against the existing row before updateValues runs.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        // canUpdate is still true only when update was requested and a row was found. A key that
        // is missing from the table falls through to copy with update still true.
        return (canUpdate) ? updateValues(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the object's primary key, caches it against the source, then
     * copies all twelve fields across. Like any createObject call it needs realm to be in a write
     * transaction.
     */
    public static CustomExpressionRealm copy(Realm realm, CustomExpressionRealm newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The key is given at creation, so the new row already carries realPrKey before the
        // setters run.
        CustomExpressionRealm realmObject = realm.createObject(CustomExpressionRealm.class, newObject.getPrimaryKey());
        // The cache is filled before the fields are copied, so the mapping exists even if a setter
        // later throws.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setPrimaryKey(newObject.getPrimaryKey());
        realmObject.setMd5(newObject.getMd5());
        realmObject.setUserId(newObject.getUserId());
        realmObject.setStatus(newObject.getStatus());
        realmObject.setCreateTime(newObject.getCreateTime());
        realmObject.setUpdateTime(newObject.getUpdateTime());
        realmObject.setType(newObject.getType());
        realmObject.setUrl(newObject.getUrl());
        realmObject.setLocalPath(newObject.getLocalPath());
        realmObject.setWidth(newObject.getWidth());
        realmObject.setHeight(newObject.getHeight());
        realmObject.setSize(newObject.getSize());
        return realmObject;
    }

    /**
     * Builds an unmanaged CustomExpressionRealm holding the current values of a managed one. cache
     * is keyed by the managed object and remembers, for each copy, the smallest depth it was made
     * at. All fields are scalars, so depth only decides whether a copy is made at all.
     */
    public static CustomExpressionRealm createDetachedCopy(CustomExpressionRealm realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Past the depth limit, or for a null input, the result is null. For example currentDepth
        // 1 with maxDepth 0 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<CustomExpressionRealm> cachedObject = (CacheData) cache.get(realmObject);
        CustomExpressionRealm unmanagedObject;
        // A cached copy is returned unchanged when currentDepth is not below cachedObject.minDepth. When
        // it is below, the same instance is reused, cachedObject.minDepth is set to currentDepth, and all
        // fields are copied into it again.
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (CustomExpressionRealm) cachedObject.object;
            } else {
                unmanagedObject = (CustomExpressionRealm) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A first visit creates the plain object and caches it with currentDepth before
            // filling it, so later visits find it.
            unmanagedObject = new CustomExpressionRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        }
        // Every field is copied, the primary key included, because the target is a plain object
        // with no row behind it.
        unmanagedObject.setPrimaryKey(realmObject.getPrimaryKey());
        unmanagedObject.setMd5(realmObject.getMd5());
        unmanagedObject.setUserId(realmObject.getUserId());
        unmanagedObject.setStatus(realmObject.getStatus());
        unmanagedObject.setCreateTime(realmObject.getCreateTime());
        unmanagedObject.setUpdateTime(realmObject.getUpdateTime());
        unmanagedObject.setType(realmObject.getType());
        unmanagedObject.setUrl(realmObject.getUrl());
        unmanagedObject.setLocalPath(realmObject.getLocalPath());
        unmanagedObject.setWidth(realmObject.getWidth());
        unmanagedObject.setHeight(realmObject.getHeight());
        unmanagedObject.setSize(realmObject.getSize());
        return unmanagedObject;
    }

    /**
     * Overwrites the eleven non-key fields of a managed object with those of newObject; the
     * primary key is not written, as the row was found by that same key. Each setter keeps its
     * null rule, so a null md5, url or localPath in newObject clears the stored value.
     */
    static CustomExpressionRealm updateValues(Realm realm, CustomExpressionRealm realmObject, CustomExpressionRealm newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setMd5(newObject.getMd5());
        realmObject.setUserId(newObject.getUserId());
        realmObject.setStatus(newObject.getStatus());
        realmObject.setCreateTime(newObject.getCreateTime());
        realmObject.setUpdateTime(newObject.getUpdateTime());
        realmObject.setType(newObject.getType());
        realmObject.setUrl(newObject.getUrl());
        realmObject.setLocalPath(newObject.getLocalPath());
        realmObject.setWidth(newObject.getWidth());
        realmObject.setHeight(newObject.getHeight());
        realmObject.setSize(newObject.getSize());
        return realmObject;
    }

    /**
     * Lists every column by its column name, not its accessor name, and yields the fixed text
     * 'Invalid object' once the object is no longer valid. A valid row renders as
     * 'CustomExpressionRealm = [{realPrKey:k},{md5Code:null},...,{size:0}]'.
     */
    @Override
    public String toString() {
        // Checked first, because each getter below calls realm.checkIfValid().
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CustomExpressionRealm = [");
        stringBuilder.append("{realPrKey:");
        stringBuilder.append(getPrimaryKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{md5Code:");
        // Nullable string columns print the word null instead of a value.
        stringBuilder.append(getMd5() != null ? getMd5() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(getUserId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(getStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createTime:");
        stringBuilder.append(getCreateTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateTime:");
        stringBuilder.append(getUpdateTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{path:");
        stringBuilder.append(getUrl() != null ? getUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localPath:");
        stringBuilder.append(getLocalPath() != null ? getLocalPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{width:");
        stringBuilder.append(getWidth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{height:");
        stringBuilder.append(getHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{size:");
        stringBuilder.append(getSize());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hash built from the realm path, table name and row index, the same three things equals
     * compares, so equal proxies hash alike. Null path or table name counts as 0.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its high and low halves. For example
        // 4294967299 (2^32 + 3) gives 4294967299 ^ 1 = 4294967298, which casts to 2, while an
        // index of 5 stays 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same realm path, same table name,
     * same row index. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a plain CustomExpressionRealm never equals a
        // proxy even with the same values.
        if (o == null || getClass() != o.getClass()) return false;

        CustomExpressionRealmRealmProxy aCustomExpressionRealm = (CustomExpressionRealmRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCustomExpressionRealm.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCustomExpressionRealm.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, after path and table name match.
        if (row.getIndex() != aCustomExpressionRealm.row.getIndex()) return false;

        return true;
    }

}
