/*
 * Maps the CustomerServiceInfoDb model onto a Realm table named "class_CustomerServiceInfoDb" with
 * 13 columns, where groupId is the non-null, search-indexed primary key. initTable creates the
 * table when it is absent. validateTable checks an existing table field by field and returns a
 * CustomerServiceInfoDbColumnInfo, whose column indices the proxy's getters and setters use to
 * read and write the backing row. copyOrUpdate either overwrites the row already holding the same
 * groupId or creates a new one through copy. createDetachedCopy goes the other way and fills a
 * plain CustomerServiceInfoDb from a managed one. Equality and hashing depend on where the row
 * lives, not on its field values.
 */
package io.realm;

import com.cyroza.im.customerservice.db.bean.CustomerServiceInfoDb;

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
 * Managed view of a CustomerServiceInfoDb: instead of plain fields, every getter and setter goes
 * to the inherited row through the column indices held in columnInfo, so a change is visible to
 * every proxy on the same row.
 */
public class CustomerServiceInfoDbRealmProxy extends CustomerServiceInfoDb implements RealmObjectProxy{

    /**
     * Column indices for the 13 fields, resolved by name against the actual table, so the proxy
     * keeps working even if the table's physical column order differs from the order in which
     * initTable adds columns.
     */
    static final class CustomerServiceInfoDbColumnInfo extends io.realm.internal.ColumnInfo {

        /**
         * Each index is a column position in the table, fixed once at construction and shared by
         * every proxy built from this instance.
         */
        public final long groupIdIndex;
        public final long accountIdIndex;
        public final long iconUrlIndex;
        public final long accountNameIndex;
        public final long settingSchemeIndex;
        public final long userIdIndex;
        public final long pageTypeIndex;
        public final long pageSchemeIndex;
        public final long statusIndex;
        public final long salerGradeNameIndex;
        public final long staffidIndex;
        public final long storeidIndex;
        public final long extraIndex;

        /**
         * Looks up each field's column in the given table and records it twice: in a typed field
         * for the fast accessors, and in a name-to-index map handed to the base class.
         */
        CustomerServiceInfoDbColumnInfo(String path, Table table) {
            // Capacity 13 matches the number of fields registered below and the column count that
            // validateTable demands.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            this.groupIdIndex = getValidColumnIndex(path, table, "CustomerServiceInfoDb", "groupId");
            indicesMap.put("groupId", Long.valueOf(this.groupIdIndex));
            this.accountIdIndex = getValidColumnIndex(path, table, "CustomerServiceInfoDb", "accountId");
            indicesMap.put("accountId", Long.valueOf(this.accountIdIndex));
            this.iconUrlIndex = getValidColumnIndex(path, table, "CustomerServiceInfoDb", "iconUrl");
            indicesMap.put("iconUrl", Long.valueOf(this.iconUrlIndex));
            this.accountNameIndex = getValidColumnIndex(path, table, "CustomerServiceInfoDb", "accountName");
            indicesMap.put("accountName", Long.valueOf(this.accountNameIndex));
            this.settingSchemeIndex = getValidColumnIndex(path, table, "CustomerServiceInfoDb", "settingScheme");
            indicesMap.put("settingScheme", Long.valueOf(this.settingSchemeIndex));
            this.userIdIndex = getValidColumnIndex(path, table, "CustomerServiceInfoDb", "userId");
            indicesMap.put("userId", Long.valueOf(this.userIdIndex));
            this.pageTypeIndex = getValidColumnIndex(path, table, "CustomerServiceInfoDb", "pageType");
            indicesMap.put("pageType", Long.valueOf(this.pageTypeIndex));
            this.pageSchemeIndex = getValidColumnIndex(path, table, "CustomerServiceInfoDb", "pageScheme");
            indicesMap.put("pageScheme", Long.valueOf(this.pageSchemeIndex));
            this.statusIndex = getValidColumnIndex(path, table, "CustomerServiceInfoDb", "status");
            indicesMap.put("status", Long.valueOf(this.statusIndex));
            this.salerGradeNameIndex = getValidColumnIndex(path, table, "CustomerServiceInfoDb", "salerGradeName");
            indicesMap.put("salerGradeName", Long.valueOf(this.salerGradeNameIndex));
            this.staffidIndex = getValidColumnIndex(path, table, "CustomerServiceInfoDb", "staffid");
            indicesMap.put("staffid", Long.valueOf(this.staffidIndex));
            this.storeidIndex = getValidColumnIndex(path, table, "CustomerServiceInfoDb", "storeid");
            indicesMap.put("storeid", Long.valueOf(this.storeidIndex));
            this.extraIndex = getValidColumnIndex(path, table, "CustomerServiceInfoDb", "extra");
            indicesMap.put("extra", Long.valueOf(this.extraIndex));

            // Hands the name-to-index map to the ColumnInfo base class; the typed fields above are
            // what the accessors in this class read.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared per-table lookup of column indices; the proxy holds no field values of its own, only
     * the row reference inherited from the model.
     */
    private final CustomerServiceInfoDbColumnInfo columnInfo;

    /**
     * Field names in the same order initTable adds the columns; wrapped unmodifiable, so callers
     * can read the list but not change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("groupId");
        fieldNames.add("accountId");
        fieldNames.add("iconUrl");
        fieldNames.add("accountName");
        fieldNames.add("settingScheme");
        fieldNames.add("userId");
        fieldNames.add("pageType");
        fieldNames.add("pageScheme");
        fieldNames.add("status");
        fieldNames.add("salerGradeName");
        fieldNames.add("staffid");
        fieldNames.add("storeid");
        fieldNames.add("extra");
        // The wrapper is built once in this static block, before any proxy exists.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires a CustomerServiceInfoDbColumnInfo and fails with ClassCastException for
     * any other ColumnInfo. The inherited realm and row are not set here; callers such as
     * copyOrUpdate assign them right after construction, and an accessor called before that
     * dereferences a null realm.
     */
    CustomerServiceInfoDbRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CustomerServiceInfoDbColumnInfo) columnInfo;
    }

    /**
     * Every accessor calls realm.checkIfValid() before it touches row. Keep that call first in any accessor
     * added here.
     */
    @Override
    @SuppressWarnings("cast")
    public String getGroupId() {
        realm.checkIfValid();
        // The row stores a string and getString already returns String, so the cast changes
        // nothing; the annotation above hides the resulting warning.
        return (java.lang.String) row.getString(columnInfo.groupIdIndex);
    }

    @Override
    public void setGroupId(String value) {
        realm.checkIfValid();
        // groupId is the primary key and the table column is created non-nullable, so null is
        // rejected here instead of being passed to setNull as the other string setters do.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field groupId to null.");
        }
        row.setString(columnInfo.groupIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getAccountId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.accountIdIndex);
    }

    @Override
    public void setAccountId(String value) {
        realm.checkIfValid();
        // For nullable string columns, a Java null becomes a stored null rather than an empty
        // string, so the getter returns null again afterwards.
        if (value == null) {
            row.setNull(columnInfo.accountIdIndex);
            return;
        }
        row.setString(columnInfo.accountIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getIconUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.iconUrlIndex);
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
    @SuppressWarnings("cast")
    public String getAccountName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.accountNameIndex);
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
    @SuppressWarnings("cast")
    public String getSettingScheme() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.settingSchemeIndex);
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
    public long getUserId() {
        realm.checkIfValid();
        // The INTEGER column is 64 bits wide, matching the Java long field with no conversion.
        return row.getLong(columnInfo.userIdIndex);
    }

    @Override
    public void setUserId(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.userIdIndex, value);
    }

    @Override
    public int getPageType() {
        realm.checkIfValid();
        // INTEGER columns hold 64-bit values, so the value is narrowed to int; a stored value
        // outside the int range keeps only its low 32 bits, for example 4294967297 reads back as
        // 1.
        return (int) row.getLong(columnInfo.pageTypeIndex);
    }

    @Override
    public void setPageType(int value) {
        realm.checkIfValid();
        // Widening int to long is lossless, so every int written here reads back unchanged through
        // getPageType.
        row.setLong(columnInfo.pageTypeIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getPageScheme() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.pageSchemeIndex);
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
    public int getStatus() {
        realm.checkIfValid();
        // Same narrowing as getPageType: the 64-bit stored value is cut to an int.
        return (int) row.getLong(columnInfo.statusIndex);
    }

    @Override
    public void setStatus(int value) {
        realm.checkIfValid();
        // status is stored in a non-nullable INTEGER column, so there is no null path as there is
        // for the String fields.
        row.setLong(columnInfo.statusIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getSalerGradeName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.salerGradeNameIndex);
    }

    @Override
    public void setSalerGradeName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.salerGradeNameIndex);
            return;
        }
        row.setString(columnInfo.salerGradeNameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getStaffid() {
        realm.checkIfValid();
        // staffid, storeid and extra follow the same nullable-string pattern as accountId: the
        // getter returns null for a stored null.
        return (java.lang.String) row.getString(columnInfo.staffidIndex);
    }

    @Override
    public void setStaffid(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.staffidIndex);
            return;
        }
        row.setString(columnInfo.staffidIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getStoreid() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.storeidIndex);
    }

    @Override
    public void setStoreid(String value) {
        realm.checkIfValid();
        // A null storeid clears the column via setNull and returns early so setString is never
        // called with null.
        if (value == null) {
            row.setNull(columnInfo.storeidIndex);
            return;
        }
        row.setString(columnInfo.storeidIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getExtra() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.extraIndex);
    }

    @Override
    public void setExtra(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.extraIndex);
            return;
        }
        row.setString(columnInfo.extraIndex, value);
    }

    /**
     * Creates the table and its schema only when it does not exist yet; an existing table is
     * returned as it is, with no schema check, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CustomerServiceInfoDb")) {
            // Because hasTable was false, this call gives a fresh, empty table, so the columns
            // below are added in order and get positions 0 to 12.
            Table table = transaction.getTable("class_CustomerServiceInfoDb");
            // The third argument is the nullable flag: false for groupId and the three primitive
            // int and long fields, true for every other String field, matching what validateTable
            // later requires.
            table.addColumn(RealmFieldType.STRING, "groupId", false);
            table.addColumn(RealmFieldType.STRING, "accountId", true);
            table.addColumn(RealmFieldType.STRING, "iconUrl", true);
            table.addColumn(RealmFieldType.STRING, "accountName", true);
            table.addColumn(RealmFieldType.STRING, "settingScheme", true);
            table.addColumn(RealmFieldType.INTEGER, "userId", false);
            table.addColumn(RealmFieldType.INTEGER, "pageType", false);
            table.addColumn(RealmFieldType.STRING, "pageScheme", true);
            table.addColumn(RealmFieldType.INTEGER, "status", false);
            table.addColumn(RealmFieldType.STRING, "salerGradeName", true);
            table.addColumn(RealmFieldType.STRING, "staffid", true);
            table.addColumn(RealmFieldType.STRING, "storeid", true);
            table.addColumn(RealmFieldType.STRING, "extra", true);
            // groupId gets both a search index and the primary key role; validateTable checks for
            // both, so dropping either line here would make the next validation fail.
            table.addSearchIndex(table.getColumnIndex("groupId"));
            table.setPrimaryKey("groupId");
            return table;
        }
        return transaction.getTable("class_CustomerServiceInfoDb");
    }

    /**
     * Checks that the stored table matches this model and returns the column indices for the
     * proxies, throwing RealmMigrationNeededException on the first mismatch. The checks run in
     * this order: the table exists, it has exactly 13 columns, and then, for each field, that it
     * is present, has the right type and has the right nullability.
     */
    public static CustomerServiceInfoDbColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CustomerServiceInfoDb")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CustomerServiceInfoDb class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CustomerServiceInfoDb");
        // An exact count is required, so a table with an extra column fails here even when all 13
        // expected fields are present.
        if (table.getColumnCount() != 13) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 13 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map over columns 0 to 12, which the per-field checks below use to
        // detect missing fields and wrong types.
        for (long i = 0; i < 13; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks below need the resolved
        // column indices. Its constructor looks each field up by name, so a column missing from
        // the table may already fail here, before the presence check below runs.
        final CustomerServiceInfoDbColumnInfo columnInfo = new CustomerServiceInfoDbColumnInfo(transaction.getPath(), table);

        // groupId gets the strictest checks: it must be a non-nullable string, be the table's
        // primary key and carry a search index, matching what initTable sets up.
        if (!columnTypes.containsKey("groupId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.groupIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'groupId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, so this compares positions; a primary key on any
        // other column, or none at all, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("groupId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'groupId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("groupId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'groupId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("accountId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'accountId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("accountId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'accountId' in existing Realm file.");
        }
        // Optional String fields must be nullable in the file, because their setters call setNull
        // on null; a non-nullable column here fails validation.
        if (!table.isColumnNullable(columnInfo.accountIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'accountId' is required. Either set @Required to field 'accountId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("iconUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'iconUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'iconUrl' in existing Realm file.");
        }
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

        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'userId' in existing Realm file.");
        }
        // Primitive long and int fields must map to non-nullable columns, because getLong returns
        // a primitive with no way to represent null.
        if (table.isColumnNullable(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userId' does support null values in the existing Realm file. Use corresponding boxed type for field 'userId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("pageType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pageType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pageType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'pageType' in existing Realm file.");
        }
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

        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'status' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'status' does support null values in the existing Realm file. Use corresponding boxed type for field 'status' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("salerGradeName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'salerGradeName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("salerGradeName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'salerGradeName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.salerGradeNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'salerGradeName' is required. Either set @Required to field 'salerGradeName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("staffid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'staffid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("staffid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'staffid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.staffidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'staffid' is required. Either set @Required to field 'staffid' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("storeid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'storeid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("storeid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'storeid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.storeidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'storeid' is required. Either set @Required to field 'storeid' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("extra")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'extra' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("extra") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'extra' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.extraIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'extra' is required. Either set @Required to field 'extra' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // Reached only when all 13 fields passed; the returned indices are what the proxy
        // constructor casts and keeps.
        return columnInfo;
    }

    /**
     * Returns a managed object for the given one. With update true and an existing row holding the
     * same groupId, that row is overwritten; otherwise a new row is created by copy. For example,
     * update true with groupId "g1" not in the table gives rowIndex -1, canUpdate becomes false,
     * and copy creates the row.
     */
    @SuppressWarnings("cast")
    public static CustomerServiceInfoDb copyOrUpdate(Realm realm, CustomerServiceInfoDb object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path is returned unchanged, with no
        // copy or update; an unmanaged object has a null realm and always goes on.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        CustomerServiceInfoDb realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CustomerServiceInfoDb.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The primary key is needed for the lookup below, so a null groupId fails before the
            // table is searched.
            if (object.getGroupId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            // Finds the row by primary key value in the column reported by getPrimaryKey, which
            // initTable sets to groupId.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getGroupId());
            // -1 means no row with this primary key exists yet
            if (rowIndex != -1L) {
                // Wraps the found row in a new proxy by setting realm and row directly, then
                // caches it under the source object so the caller's map records the pairing.
                realmObject = new CustomerServiceInfoDbRealmProxy(realm.columnIndices.getColumnInfo(CustomerServiceInfoDb.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No matching row, so the update path is dropped and the object is inserted as a
                // new row instead.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            // The update flag is passed on to copy even when it is true, for the case where no
            // existing row was found.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row through realm.createObject with the groupId as primary key value, then
     * copies every field from the source object into it through the proxy setters.
     */
    public static CustomerServiceInfoDb copy(Realm realm, CustomerServiceInfoDb newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        CustomerServiceInfoDb realmObject = realm.createObject(CustomerServiceInfoDb.class, newObject.getGroupId());
        // Registered in the cache before the fields are set, so the source object is mapped to its
        // managed copy from the moment the row exists.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Writes the same groupId the row was created with, so it changes nothing; a null groupId
        // would be rejected by setGroupId.
        realmObject.setGroupId(newObject.getGroupId());
        realmObject.setAccountId(newObject.getAccountId());
        realmObject.setIconUrl(newObject.getIconUrl());
        realmObject.setAccountName(newObject.getAccountName());
        realmObject.setSettingScheme(newObject.getSettingScheme());
        realmObject.setUserId(newObject.getUserId());
        realmObject.setPageType(newObject.getPageType());
        realmObject.setPageScheme(newObject.getPageScheme());
        realmObject.setStatus(newObject.getStatus());
        realmObject.setSalerGradeName(newObject.getSalerGradeName());
        realmObject.setStaffid(newObject.getStaffid());
        realmObject.setStoreid(newObject.getStoreid());
        realmObject.setExtra(newObject.getExtra());
        return realmObject;
    }

    /**
     * Builds an unmanaged CustomerServiceInfoDb from a managed one, field by field, with the cache
     * keeping repeated visits to one object to a single copy. For example, with maxDepth 0 the
     * call at currentDepth 0 returns a copy, while currentDepth 1 returns null.
     */
    public static CustomerServiceInfoDb createDetachedCopy(CustomerServiceInfoDb realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        CustomerServiceInfoDb unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CustomerServiceInfoDb)cachedObject.object;
            } else {
                unmanagedObject = (CustomerServiceInfoDb)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // First visit: a new unmanaged object is created and cached with the current depth as
            // its minDepth before its fields are filled.
            unmanagedObject = new CustomerServiceInfoDb();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, unmanagedObject));
        }
        // Copy of all fields
        unmanagedObject.setGroupId(realmObject.getGroupId());
        unmanagedObject.setAccountId(realmObject.getAccountId());
        unmanagedObject.setIconUrl(realmObject.getIconUrl());
        unmanagedObject.setAccountName(realmObject.getAccountName());
        unmanagedObject.setSettingScheme(realmObject.getSettingScheme());
        unmanagedObject.setUserId(realmObject.getUserId());
        unmanagedObject.setPageType(realmObject.getPageType());
        unmanagedObject.setPageScheme(realmObject.getPageScheme());
        unmanagedObject.setStatus(realmObject.getStatus());
        unmanagedObject.setSalerGradeName(realmObject.getSalerGradeName());
        unmanagedObject.setStaffid(realmObject.getStaffid());
        unmanagedObject.setStoreid(realmObject.getStoreid());
        unmanagedObject.setExtra(realmObject.getExtra());
        return unmanagedObject;
    }

    /**
     * Overwrites every field of an existing managed row except groupId, which already matches
     * because the row was found by that value. Nullable string fields that are null in newObject
     * become stored nulls.
     */
    static CustomerServiceInfoDb update(Realm realm, CustomerServiceInfoDb realmObject, CustomerServiceInfoDb newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setAccountId(newObject.getAccountId());
        realmObject.setIconUrl(newObject.getIconUrl());
        realmObject.setAccountName(newObject.getAccountName());
        realmObject.setSettingScheme(newObject.getSettingScheme());
        realmObject.setUserId(newObject.getUserId());
        realmObject.setPageType(newObject.getPageType());
        realmObject.setPageScheme(newObject.getPageScheme());
        realmObject.setStatus(newObject.getStatus());
        realmObject.setSalerGradeName(newObject.getSalerGradeName());
        realmObject.setStaffid(newObject.getStaffid());
        realmObject.setStoreid(newObject.getStoreid());
        realmObject.setExtra(newObject.getExtra());
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted or closed row cannot be read, so a fixed text is returned rather than calling
        // the getters, which would fail their validity check.
        if (!isValid()) {
            return "Invalid object";
        }
        // Output looks like "CustomerServiceInfoDb = [{groupId:g1},{accountId:null},...]"; each
        // field is wrapped in braces and separated by commas, in FIELD_NAMES order.
        StringBuilder stringBuilder = new StringBuilder("CustomerServiceInfoDb = [");
        stringBuilder.append("{groupId:");
        // groupId is non-nullable, so it is appended without the null check used for the optional
        // String fields.
        stringBuilder.append(getGroupId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountId:");
        stringBuilder.append(getAccountId() != null ? getAccountId() : "null");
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
        stringBuilder.append("{userId:");
        // Primitive fields cannot be null and are appended directly as numbers.
        stringBuilder.append(getUserId());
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
        stringBuilder.append("{status:");
        stringBuilder.append(getStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{salerGradeName:");
        stringBuilder.append(getSalerGradeName() != null ? getSalerGradeName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{staffid:");
        stringBuilder.append(getStaffid() != null ? getStaffid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeid:");
        stringBuilder.append(getStoreid() != null ? getStoreid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{extra:");
        stringBuilder.append(getExtra() != null ? getExtra() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash is based on where the row lives (the realm.getPath() value, the table name and the row
     * index), not on field values. It uses the same three parts that equals compares, so the two
     * stay consistent.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long index = row.getIndex();

        // Standard 17/31 combining of the three location parts; two proxies on the same row of the
        // same file get the same hash even if they are different instances.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR-ing its high and low halves; for index 5
        // the term is 5.
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain unmanaged CustomerServiceInfoDb never equals a
        // proxy, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        CustomerServiceInfoDbRealmProxy aCustomerServiceInfoDb = (CustomerServiceInfoDbRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aCustomerServiceInfoDb.realm.getPath();
        // Compares the two Realm paths in a null-safe way: two nulls count as equal, one null does
        // not.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCustomerServiceInfoDb.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After the path and the table name match, the row index alone decides; field values are
        // never compared.
        if (row.getIndex() != aCustomerServiceInfoDb.row.getIndex()) return false;

        return true;
    }

    /**
     * Same table name that initTable and validateTable use, so a change here must be made in all
     * three places.
     */
    public static String getTableName() {
        return "class_CustomerServiceInfoDb";
    }

}
