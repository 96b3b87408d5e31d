/*
 * Maps the GroupInfoRealm model onto a 21-column Realm table named class_GroupInfoRealm. Each
 * getter and setter reads or writes the current row directly, using column indices held in
 * GroupInfoRealmColumnInfo. Two static schema methods set the table up: one creates it with column
 * types, nullability, a search index and a groupId primary key when it is absent, and the other
 * checks an existing table against that same layout and builds the column info from it. Copying
 * into a Realm either updates the row whose groupId matches or creates a new row, filling fields
 * through the proxy setters, while the depth-limited copier builds plain GroupInfoRealm instances
 * from managed ones. Equality and hashing identify the stored row (realm path, table name, row
 * index), not the field values.
 */
package io.realm;

import com.cyroza.im.dao.realm.GroupInfoRealm;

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
 * The proxy holds no field values of its own. It uses the inherited realm and row, so every getter
 * reads the row at call time and every setter writes straight into it. A proxy is therefore only
 * usable once both inherited fields have been assigned, as the update path below does by hand.
 */
public class GroupInfoRealmRealmProxy extends GroupInfoRealm
        implements RealmObjectProxy {

    // Names of the persisted fields, in column order.
    private static final List<String> b;

    static {
        // The 21 names below follow the same order as the addColumn calls in the table-creating
        // method. 21 is also the exact column count that the validating method demands, so adding
        // a field means changing the list, the creation code, the count check and the column info
        // together.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("groupId");
        fieldNames.add("groupName");
        fieldNames.add("groupChatName");
        fieldNames.add("groupIcon");
        fieldNames.add("createrId");
        fieldNames.add("createTime");
        fieldNames.add("memberStatus");
        fieldNames.add("type");
        fieldNames.add("maxQuantity");
        fieldNames.add("memberNum");
        fieldNames.add("favoriteState");
        fieldNames.add("isValidate");
        fieldNames.add("groupNoticeTime");
        fieldNames.add("updateGroupNameByMemberCount");
        fieldNames.add("groupOwnerId");
        fieldNames.add("groupNoticeContent");
        fieldNames.add("groupNoticeUpdaterId");
        fieldNames.add("groupNoticeUpdaterName");
        fieldNames.add("groupNoticeUpdaterAvatar");
        fieldNames.add("groupNoticeUpdateTime");
        fieldNames.add("indexName");
        // Wrapping makes the shared static list read-only. A caller that tries to add or remove a
        // name gets UnsupportedOperationException instead of silently changing the field list seen
        // by every proxy.
        b = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices of the backing table, resolved by name when the column info was built.
     * Accessors pass one of its fields to row, with a.a for groupId through a.u for indexName in
     * list order. The proxy therefore works wherever each column actually sits in the table.
     */
    private final GroupInfoRealmColumnInfo a;

    /**
     * The given ColumnInfo must really be a GroupInfoRealmColumnInfo. Any other subtype fails here
     * with ClassCastException, before any row is touched.
     */
    GroupInfoRealmRealmProxy(ColumnInfo columnInfo) {
        this.a = (GroupInfoRealmColumnInfo)columnInfo;
    }

    @Override
    public String getGroupId() {
        // Every accessor calls realm.checkIfValid() before touching row. New accessors should keep that call
        // first.
        realm.checkIfValid();
        return row.getString(a.a);
    }

    /**
     * The groupId column is created non-nullable because it becomes the primary key. Unlike the
     * other String setters, this one throws IllegalArgumentException on null instead of clearing
     * the cell. The validity check still runs before the null test.
     */
    @Override
    public void setGroupId(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field groupId to null.");
        }
        row.setString(a.a, value);
    }

    @Override
    public String getGroupName() {
        realm.checkIfValid();
        return row.getString(a.b);
    }

    /**
     * Null is stored by clearing the cell through row.setNull, and the method returns early so
     * row.setString only ever receives a non-null value. Every String setter except setGroupId
     * follows this pattern, matching the nullable flag their columns are created with.
     */
    @Override
    public void setGroupName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.b);
            return;
        }
        row.setString(a.b, value);
    }

    @Override
    public String getGroupChatName() {
        realm.checkIfValid();
        return row.getString(a.c);
    }

    @Override
    public void setGroupChatName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.c);
            return;
        }
        row.setString(a.c, value);
    }

    @Override
    public String getGroupIcon() {
        realm.checkIfValid();
        return row.getString(a.d);
    }

    @Override
    public void setGroupIcon(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.d);
            return;
        }
        row.setString(a.d, value);
    }

    @Override
    public String getCreaterId() {
        realm.checkIfValid();
        return row.getString(a.e);
    }

    @Override
    public void setCreaterId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.e);
            return;
        }
        row.setString(a.e, value);
    }

    /**
     * createTime is the only integer field exposed as long, so it is returned without narrowing.
     * The seven other integer columns are all read back as int.
     */
    @Override
    public long getCreateTime() {
        realm.checkIfValid();
        return row.getLong(a.f);
    }

    /**
     * A primitive parameter cannot be null, so there is no null branch. The column is created
     * non-nullable to match, and the validator rejects a nullable one.
     */
    @Override
    public void setCreateTime(long value) {
        realm.checkIfValid();
        row.setLong(a.f, value);
    }

    /**
     * The column stores a 64-bit long and the cast keeps only the low 32 bits. For example, a
     * stored 4294967297 (2^32 + 1) reads back as 1, and 2147483648 reads back as -2147483648.
     * Values written through setMemberStatus always fit, since they start as int.
     */
    @Override
    public int getMemberStatus() {
        realm.checkIfValid();
        return (int) row.getLong(a.g);
    }

    /**
     * The int widens to long for row.setLong. Every int value, including negatives such as -1, is
     * stored exactly and reads back unchanged through the narrowing getter.
     */
    @Override
    public void setMemberStatus(int value) {
        realm.checkIfValid();
        row.setLong(a.g, value);
    }

    /**
     * Reads column a.h, the index resolved for "type". The same long-to-int truncation applies if
     * the cell was written as a long outside int range by other code.
     */
    @Override
    public int getType() {
        realm.checkIfValid();
        return (int) row.getLong(a.h);
    }

    @Override
    public void setType(int value) {
        realm.checkIfValid();
        row.setLong(a.h, value);
    }

    /**
     * Column a.i holds maxQuantity as a long. This getter narrows it to int the same way
     * getMemberStatus does.
     */
    @Override
    public int getMaxQuantity() {
        realm.checkIfValid();
        return (int) row.getLong(a.i);
    }

    @Override
    public void setMaxQuantity(int value) {
        realm.checkIfValid();
        row.setLong(a.i, value);
    }

    /**
     * Column a.j holds memberNum. The value is returned as stored, with no comparison against
     * maxQuantity.
     */
    @Override
    public int getMemberNum() {
        realm.checkIfValid();
        return (int) row.getLong(a.j);
    }

    @Override
    public void setMemberNum(int value) {
        realm.checkIfValid();
        row.setLong(a.j, value);
    }

    /**
     * favoriteState sits in column a.k and is read as an int. No range is enforced here, so any
     * int written by the setter comes back unchanged.
     */
    @Override
    public int getFavoriteState() {
        realm.checkIfValid();
        return (int) row.getLong(a.k);
    }

    @Override
    public void setFavoriteState(int value) {
        realm.checkIfValid();
        row.setLong(a.k, value);
    }

    /**
     * isValidate is an integer column, not a boolean one. Whatever int the setter stored,
     * including values other than 0 and 1, is returned as is.
     */
    @Override
    public int getIsValidate() {
        realm.checkIfValid();
        return (int) row.getLong(a.l);
    }

    @Override
    public void setIsValidate(int value) {
        realm.checkIfValid();
        row.setLong(a.l, value);
    }

    /**
     * Unlike createTime, this time value is a nullable String column. It may hold null, since its
     * setter clears the cell when given null.
     */
    @Override
    public String getGroupNoticeTime() {
        realm.checkIfValid();
        return row.getString(a.m);
    }

    @Override
    public void setGroupNoticeTime(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.m);
            return;
        }
        row.setString(a.m, value);
    }

    /**
     * Column a.n is an integer column that is non-nullable in both the creation and validation
     * code, so there is always a number to narrow.
     */
    @Override
    public int getUpdateGroupNameByMemberCount() {
        realm.checkIfValid();
        return (int) row.getLong(a.n);
    }

    @Override
    public void setUpdateGroupNameByMemberCount(int value) {
        realm.checkIfValid();
        row.setLong(a.n, value);
    }

    /**
     * groupOwnerId is a separate nullable String column from createrId. The two are stored and
     * read independently, with nothing here keeping them in step.
     */
    @Override
    public String getGroupOwnerId() {
        realm.checkIfValid();
        return row.getString(a.o);
    }

    @Override
    public void setGroupOwnerId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.o);
            return;
        }
        row.setString(a.o, value);
    }

    /**
     * The notice fields in columns a.p through a.t are each nullable Strings. They are read and
     * written independently, so any subset may be null at once.
     */
    @Override
    public String getGroupNoticeContent() {
        realm.checkIfValid();
        return row.getString(a.p);
    }

    @Override
    public void setGroupNoticeContent(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.p);
            return;
        }
        row.setString(a.p, value);
    }

    @Override
    public String getGroupNoticeUpdaterId() {
        realm.checkIfValid();
        return row.getString(a.q);
    }

    @Override
    public void setGroupNoticeUpdaterId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.q);
            return;
        }
        row.setString(a.q, value);
    }

    @Override
    public String getGroupNoticeUpdaterName() {
        realm.checkIfValid();
        return row.getString(a.r);
    }

    @Override
    public void setGroupNoticeUpdaterName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.r);
            return;
        }
        row.setString(a.r, value);
    }

    @Override
    public String getGroupNoticeUpdaterAvatar() {
        realm.checkIfValid();
        return row.getString(a.s);
    }

    @Override
    public void setGroupNoticeUpdaterAvatar(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.s);
            return;
        }
        row.setString(a.s, value);
    }

    @Override
    public String getGroupNoticeUpdateTime() {
        realm.checkIfValid();
        return row.getString(a.t);
    }

    @Override
    public void setGroupNoticeUpdateTime(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.t);
            return;
        }
        row.setString(a.t, value);
    }

    /**
     * indexName is the last column, index field a.u. It is plain nullable text with no search
     * index of its own, since only groupId gets one.
     */
    @Override
    public String getIndexName() {
        realm.checkIfValid();
        return row.getString(a.u);
    }

    @Override
    public void setIndexName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(a.u);
            return;
        }
        row.setString(a.u, value);
    }

    // Creates the backing table with its columns and primary key if it does not exist yet.
    public static Table a(ImplicitTransaction transaction) {
        // When the table already exists it is returned at the end as it stands, with no check of
        // its columns. The validating method b is the one that detects a mismatched layout.
        if (!transaction.hasTable("class_GroupInfoRealm")) {
            Table table = transaction.getTable("class_GroupInfoRealm");
            // groupId is the only String column created non-nullable, because it becomes the
            // primary key below. setGroupId's rejection of null matches this flag.
            table.addColumn(RealmFieldType.STRING, "groupId", false);
            table.addColumn(RealmFieldType.STRING, "groupName", true);
            table.addColumn(RealmFieldType.STRING, "groupChatName", true);
            table.addColumn(RealmFieldType.STRING, "groupIcon", true);
            table.addColumn(RealmFieldType.STRING, "createrId", true);
            // Every INTEGER column is created non-nullable, matching the primitive long and int
            // accessors, which have no way to express null.
            table.addColumn(RealmFieldType.INTEGER, "createTime", false);
            table.addColumn(RealmFieldType.INTEGER, "memberStatus", false);
            table.addColumn(RealmFieldType.INTEGER, "type", false);
            table.addColumn(RealmFieldType.INTEGER, "maxQuantity", false);
            table.addColumn(RealmFieldType.INTEGER, "memberNum", false);
            table.addColumn(RealmFieldType.INTEGER, "favoriteState", false);
            table.addColumn(RealmFieldType.INTEGER, "isValidate", false);
            table.addColumn(RealmFieldType.STRING, "groupNoticeTime", true);
            table.addColumn(RealmFieldType.INTEGER, "updateGroupNameByMemberCount", false);
            table.addColumn(RealmFieldType.STRING, "groupOwnerId", true);
            table.addColumn(RealmFieldType.STRING, "groupNoticeContent", true);
            table.addColumn(RealmFieldType.STRING, "groupNoticeUpdaterId", true);
            table.addColumn(RealmFieldType.STRING, "groupNoticeUpdaterName", true);
            table.addColumn(RealmFieldType.STRING, "groupNoticeUpdaterAvatar", true);
            table.addColumn(RealmFieldType.STRING, "groupNoticeUpdateTime", true);
            table.addColumn(RealmFieldType.STRING, "indexName", true);
            // The search index is added before the primary key is set. The validator demands both
            // on groupId, so dropping either line would make a freshly created table fail
            // validation.
            table.addSearchIndex(table.getColumnIndex("groupId"));
            table.setPrimaryKey("groupId");
            return table;
        }
        return transaction.getTable("class_GroupInfoRealm");
    }

    // Checks the existing table against the expected schema and returns its column indices.
    public static GroupInfoRealmColumnInfo b(ImplicitTransaction transaction) {
        // Each failed check throws RealmMigrationNeededException with the file path. The caller
        // learns that the stored schema differs before any accessor reads a wrong column.
        if (!transaction.hasTable("class_GroupInfoRealm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GroupInfoRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GroupInfoRealm");
        // The count must be exactly 21. A table with one extra column fails here even when every
        // expected field exists, producing "expected 21 but was 22".
        if (table.getColumnCount() != 21) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 21 but was " + table.getColumnCount());
        }
        // The name-to-type map lets each later check look a field up by name. Columns may
        // therefore appear in any order; only names, types and nullability matter.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Because the count was just verified as 21, this loop visits every column of the table.
        for (long i = 0; i < 21; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built before the per-field checks, so the nullability tests can use
        // resolved indices such as columnInfo.a.
        final GroupInfoRealmColumnInfo columnInfo = new GroupInfoRealmColumnInfo(transaction.getPath(), table);

        // groupId gets five checks in order: present, STRING, not nullable, primary key and search
        // index. The first mismatch found decides which message is thrown.
        if (!columnTypes.containsKey("groupId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.a)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'groupId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // groupId must also be the column that table.getPrimaryKey() reports and must pass the table.k check.
        // Otherwise a migration is required.
        if (table.getPrimaryKey() != table.getColumnIndex("groupId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'groupId' in existing Realm file. Add @PrimaryKey.");
        }
        // A primary key alone is not enough here. The groupId column must also carry a search
        // index, matching the addSearchIndex call made when the table is created.
        if (!table.hasSearchIndex(table.getColumnIndex("groupId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'groupId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        // Every remaining String field gets the reverse nullability test: its column must be
        // nullable, mirroring the setNull branch in its setter.
        if (!columnTypes.containsKey("groupName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.b)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupName' is required. Either set @Required to field 'groupName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("groupChatName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupChatName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupChatName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupChatName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.c)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupChatName' is required. Either set @Required to field 'groupChatName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("groupIcon")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupIcon' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupIcon") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupIcon' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.d)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupIcon' is required. Either set @Required to field 'groupIcon' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("createrId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'createrId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("createrId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'createrId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.e)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'createrId' is required. Either set @Required to field 'createrId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Integer fields, by contrast, must be non-nullable, because their primitive getters
        // cannot return null.
        if (!columnTypes.containsKey("createTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'createTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("createTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'createTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.f)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'createTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'createTime' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("memberStatus")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'memberStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("memberStatus") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'memberStatus' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.g)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'memberStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'memberStatus' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'type' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.h)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' does support null values in the existing Realm file. Use corresponding boxed type for field 'type' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("maxQuantity")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'maxQuantity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxQuantity") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'maxQuantity' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.i)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'maxQuantity' does support null values in the existing Realm file. Use corresponding boxed type for field 'maxQuantity' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("memberNum")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'memberNum' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("memberNum") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'memberNum' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.j)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'memberNum' does support null values in the existing Realm file. Use corresponding boxed type for field 'memberNum' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("favoriteState")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'favoriteState' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("favoriteState") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'favoriteState' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.k)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'favoriteState' does support null values in the existing Realm file. Use corresponding boxed type for field 'favoriteState' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("isValidate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isValidate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isValidate") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'isValidate' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.l)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isValidate' does support null values in the existing Realm file. Use corresponding boxed type for field 'isValidate' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("groupNoticeTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupNoticeTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupNoticeTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupNoticeTime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.m)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupNoticeTime' is required. Either set @Required to field 'groupNoticeTime' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("updateGroupNameByMemberCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'updateGroupNameByMemberCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updateGroupNameByMemberCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'updateGroupNameByMemberCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.n)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'updateGroupNameByMemberCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'updateGroupNameByMemberCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("groupOwnerId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupOwnerId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupOwnerId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupOwnerId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.o)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupOwnerId' is required. Either set @Required to field 'groupOwnerId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("groupNoticeContent")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupNoticeContent' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupNoticeContent") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupNoticeContent' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.p)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupNoticeContent' is required. Either set @Required to field 'groupNoticeContent' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("groupNoticeUpdaterId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupNoticeUpdaterId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupNoticeUpdaterId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupNoticeUpdaterId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.q)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupNoticeUpdaterId' is required. Either set @Required to field 'groupNoticeUpdaterId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("groupNoticeUpdaterName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupNoticeUpdaterName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupNoticeUpdaterName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupNoticeUpdaterName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.r)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupNoticeUpdaterName' is required. Either set @Required to field 'groupNoticeUpdaterName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("groupNoticeUpdaterAvatar")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupNoticeUpdaterAvatar' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupNoticeUpdaterAvatar") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupNoticeUpdaterAvatar' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.s)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupNoticeUpdaterAvatar' is required. Either set @Required to field 'groupNoticeUpdaterAvatar' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("groupNoticeUpdateTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupNoticeUpdateTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupNoticeUpdateTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupNoticeUpdateTime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.t)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupNoticeUpdateTime' is required. Either set @Required to field 'groupNoticeUpdateTime' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("indexName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'indexName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("indexName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'indexName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.u)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'indexName' is required. Either set @Required to field 'indexName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Reaching this line means all 21 fields matched by name, type and nullability, so every
        // index in the returned column info points at a column of the expected kind.
        return columnInfo;
    }

    // Returns the managed object for the given one, updating an existing row by primary key or creating a new one.
    public static GroupInfoRealm a(Realm realm, GroupInfoRealm object, boolean update, Map<RealmObject,
            RealmObjectProxy> cache) {
        // An object whose realm has the same file path as the target is already managed there, and
        // it is returned as is with no copy and no cache entry. An unmanaged object has a null
        // realm, so it always goes on to be copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        GroupInfoRealm realmObject = null;
        // canUpdate starts as the caller's request and is switched off below when no row has the
        // key. Passing update=true for a new key therefore falls back to creating a row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(GroupInfoRealm.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key cannot be searched for, so update mode rejects it with
            // IllegalArgumentException before the lookup.
            if (object.getGroupId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            // findFirstString returns -1 when no row holds this groupId. Copying a group whose id
            // is not yet stored gives -1 and leads to b, while a match yields that row's index.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getGroupId());
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                // The proxy is bound to the found row directly, by setting realm and row by hand
                // instead of calling createObject, so no new row is added.
                realmObject = new GroupInfoRealmRealmProxy(realm.columnIndices.getColumnInfo(GroupInfoRealm.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source-to-proxy pair is registered before the field copy, so the cache
                // already maps this source object to its managed counterpart while the fields are
                // written.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }

        // The update branch overwrites the row that was found. The create branch receives the
        // original update flag, not canUpdate.
        return canUpdate ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
    }

    // Creates a new managed object and copies all fields into it.
    public static GroupInfoRealm b(Realm realm, GroupInfoRealm newObject, boolean update, Map<RealmObject,
            RealmObjectProxy> cache) {
        // createObject receives groupId as the primary key value. The proxy it returns is cached
        // against the source before any field is copied.
        GroupInfoRealm realmObject = realm.createObject(GroupInfoRealm.class, newObject.getGroupId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // groupId is set again through the proxy setter, which rejects null with
        // IllegalArgumentException.
        realmObject.setGroupId(newObject.getGroupId());
        // The remaining fields are copied one by one in column order. String setters clear cells
        // for null, and int or long values widen to the stored long.
        realmObject.setGroupName(newObject.getGroupName());
        realmObject.setGroupChatName(newObject.getGroupChatName());
        realmObject.setGroupIcon(newObject.getGroupIcon());
        realmObject.setCreaterId(newObject.getCreaterId());
        realmObject.setCreateTime(newObject.getCreateTime());
        realmObject.setMemberStatus(newObject.getMemberStatus());
        realmObject.setType(newObject.getType());
        realmObject.setMaxQuantity(newObject.getMaxQuantity());
        realmObject.setMemberNum(newObject.getMemberNum());
        realmObject.setFavoriteState(newObject.getFavoriteState());
        realmObject.setIsValidate(newObject.getIsValidate());
        realmObject.setGroupNoticeTime(newObject.getGroupNoticeTime());
        realmObject.setUpdateGroupNameByMemberCount(newObject.getUpdateGroupNameByMemberCount());
        realmObject.setGroupOwnerId(newObject.getGroupOwnerId());
        realmObject.setGroupNoticeContent(newObject.getGroupNoticeContent());
        realmObject.setGroupNoticeUpdaterId(newObject.getGroupNoticeUpdaterId());
        realmObject.setGroupNoticeUpdaterName(newObject.getGroupNoticeUpdaterName());
        realmObject.setGroupNoticeUpdaterAvatar(newObject.getGroupNoticeUpdaterAvatar());
        realmObject.setGroupNoticeUpdateTime(newObject.getGroupNoticeUpdateTime());
        realmObject.setIndexName(newObject.getIndexName());
        return realmObject;
    }

    // Builds an unmanaged copy, reusing cached copies made at a shallower depth.
    public static GroupInfoRealm a(GroupInfoRealm realmObject, int currentDepth, int maxDepth,
                                   Map<RealmObject, CacheData<RealmObject>> cache) {
        // Null input or a depth past maxDepth yields null. For example, currentDepth 3 with
        // maxDepth 2 returns null without touching the cache.
        if (currentDepth > maxDepth || realmObject == null) { return null; }
        // The cache is keyed by the source object, so repeated visits to one managed object share
        // a single plain copy instead of creating duplicates.
        CacheData<GroupInfoRealm> cachedObject = (CacheData) cache.get(realmObject);
        GroupInfoRealm unmanagedObject;
        if (cachedObject != null) {
            // A copy cached at the same or a shallower depth is reused untouched. If an object was
            // first copied at depth 3 (minDepth 3), a later visit at depth 2 returns it, since 2 <
            // 3 fails this test only when reversed.
            if (currentDepth >= cachedObject.minDepth) {
                return (GroupInfoRealm) cachedObject.object;
            }
            unmanagedObject = (GroupInfoRealm) cachedObject.object;
            // Reached from a shallower depth than before, for example depth 1 after a cached
            // minDepth of 3. minDepth drops to 1 and the same instance is refilled below, so later
            // visits at depth 2 or 3 reuse it.
            cachedObject.minDepth = currentDepth;
        } else {
            // A first visit creates the plain object and caches it with its depth before the
            // fields are filled.
            unmanagedObject = new GroupInfoRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        }
        GroupInfoRealm unmanagedCopy = unmanagedObject;
        // All 21 fields are read through the source's getters. For a managed source each read goes
        // through realm.checkIfValid(), so an invalid Realm stops the copy at the first getter.
        unmanagedCopy.setGroupId(realmObject.getGroupId());
        unmanagedCopy.setGroupName(realmObject.getGroupName());
        unmanagedCopy.setGroupChatName(realmObject.getGroupChatName());
        unmanagedCopy.setGroupIcon(realmObject.getGroupIcon());
        unmanagedCopy.setCreaterId(realmObject.getCreaterId());
        unmanagedCopy.setCreateTime(realmObject.getCreateTime());
        unmanagedCopy.setMemberStatus(realmObject.getMemberStatus());
        unmanagedCopy.setType(realmObject.getType());
        unmanagedCopy.setMaxQuantity(realmObject.getMaxQuantity());
        unmanagedCopy.setMemberNum(realmObject.getMemberNum());
        unmanagedCopy.setFavoriteState(realmObject.getFavoriteState());
        unmanagedCopy.setIsValidate(realmObject.getIsValidate());
        unmanagedCopy.setGroupNoticeTime(realmObject.getGroupNoticeTime());
        unmanagedCopy.setUpdateGroupNameByMemberCount(realmObject.getUpdateGroupNameByMemberCount());
        unmanagedCopy.setGroupOwnerId(realmObject.getGroupOwnerId());
        unmanagedCopy.setGroupNoticeContent(realmObject.getGroupNoticeContent());
        unmanagedCopy.setGroupNoticeUpdaterId(realmObject.getGroupNoticeUpdaterId());
        unmanagedCopy.setGroupNoticeUpdaterName(realmObject.getGroupNoticeUpdaterName());
        unmanagedCopy.setGroupNoticeUpdaterAvatar(realmObject.getGroupNoticeUpdaterAvatar());
        unmanagedCopy.setGroupNoticeUpdateTime(realmObject.getGroupNoticeUpdateTime());
        unmanagedCopy.setIndexName(realmObject.getIndexName());
        return unmanagedObject;
    }

    // Overwrites every non-primary-key field of an existing managed object.
    static GroupInfoRealm a(Realm realm, GroupInfoRealm realmObject, GroupInfoRealm newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setGroupName(newObject.getGroupName());
        realmObject.setGroupChatName(newObject.getGroupChatName());
        realmObject.setGroupIcon(newObject.getGroupIcon());
        realmObject.setCreaterId(newObject.getCreaterId());
        realmObject.setCreateTime(newObject.getCreateTime());
        realmObject.setMemberStatus(newObject.getMemberStatus());
        realmObject.setType(newObject.getType());
        realmObject.setMaxQuantity(newObject.getMaxQuantity());
        realmObject.setMemberNum(newObject.getMemberNum());
        realmObject.setFavoriteState(newObject.getFavoriteState());
        realmObject.setIsValidate(newObject.getIsValidate());
        realmObject.setGroupNoticeTime(newObject.getGroupNoticeTime());
        realmObject.setUpdateGroupNameByMemberCount(newObject.getUpdateGroupNameByMemberCount());
        realmObject.setGroupOwnerId(newObject.getGroupOwnerId());
        realmObject.setGroupNoticeContent(newObject.getGroupNoticeContent());
        realmObject.setGroupNoticeUpdaterId(newObject.getGroupNoticeUpdaterId());
        realmObject.setGroupNoticeUpdaterName(newObject.getGroupNoticeUpdaterName());
        realmObject.setGroupNoticeUpdaterAvatar(newObject.getGroupNoticeUpdaterAvatar());
        realmObject.setGroupNoticeUpdateTime(newObject.getGroupNoticeUpdateTime());
        realmObject.setIndexName(newObject.getIndexName());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns the fixed text instead of calling the getters, so printing a
        // deleted or closed object never reaches the row accessors.
        if (!isValid()) { return "Invalid object"; }
        // For a row with groupId g1 and every other field at its default, the text begins
        // GroupInfoRealm = [{groupId:g1},{groupName:null}, and later includes {createTime:0}.
        StringBuilder stringBuilder = new StringBuilder("GroupInfoRealm = [");
        stringBuilder.append("{groupId:");
        stringBuilder.append(getGroupId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupName:");
        // Null Strings print as the literal null. groupId has no such guard because its column is
        // non-nullable.
        stringBuilder.append(getGroupName() != null ? getGroupName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupChatName:");
        stringBuilder.append(getGroupChatName() != null ? getGroupChatName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupIcon:");
        stringBuilder.append(getGroupIcon() != null ? getGroupIcon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createrId:");
        stringBuilder.append(getCreaterId() != null ? getCreaterId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createTime:");
        // Numeric fields are appended directly, so a narrowed int prints the truncated value the
        // getter returns.
        stringBuilder.append(getCreateTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberStatus:");
        stringBuilder.append(getMemberStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxQuantity:");
        stringBuilder.append(getMaxQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberNum:");
        stringBuilder.append(getMemberNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favoriteState:");
        stringBuilder.append(getFavoriteState());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isValidate:");
        stringBuilder.append(getIsValidate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupNoticeTime:");
        stringBuilder.append(getGroupNoticeTime() != null ? getGroupNoticeTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateGroupNameByMemberCount:");
        stringBuilder.append(getUpdateGroupNameByMemberCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupOwnerId:");
        stringBuilder.append(getGroupOwnerId() != null ? getGroupOwnerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupNoticeContent:");
        stringBuilder.append(getGroupNoticeContent() != null ? getGroupNoticeContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupNoticeUpdaterId:");
        stringBuilder.append(getGroupNoticeUpdaterId() != null ? getGroupNoticeUpdaterId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupNoticeUpdaterName:");
        stringBuilder.append(getGroupNoticeUpdaterName() != null ? getGroupNoticeUpdaterName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupNoticeUpdaterAvatar:");
        stringBuilder.append(getGroupNoticeUpdaterAvatar() != null ? getGroupNoticeUpdaterAvatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupNoticeUpdateTime:");
        stringBuilder.append(getGroupNoticeUpdateTime() != null ? getGroupNoticeUpdateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{indexName:");
        stringBuilder.append(getIndexName() != null ? getIndexName() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash covers only the realm path, the table name and the row index, so it identifies
        // the row, not its contents. Changing groupName leaves it unchanged, and two proxies on
        // the same row hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit index is folded into an int by XORing its two halves. For row index 5 the
        // high half is 0, so this term adds 5 to 31 times the earlier result.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality, rather than instanceof, means a plain GroupInfoRealm never equals a
        // proxy, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        GroupInfoRealmRealmProxy aGroupInfoRealm = (GroupInfoRealmRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aGroupInfoRealm.realm.getPath();
        // The comparison is null-safe: two null paths count as equal, while a null on only one
        // side does not.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGroupInfoRealm.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same realm, table and row index means the same stored row. Field values are never
        // compared, which keeps equals consistent with hashCode.
        if (row.getIndex() != aGroupInfoRealm.row.getIndex()) return false;

        return true;
    }

    // Name of the backing table.
    public static String a() {
        return "class_GroupInfoRealm";
    }

    @SuppressWarnings("all")
    static final class GroupInfoRealmColumnInfo extends ColumnInfo {
        public final long a;
        public final long b;
        public final long c;
        public final long d;
        public final long e;
        public final long f;
        public final long g;
        public final long h;
        public final long i;
        public final long j;
        public final long k;
        public final long l;
        public final long m;
        public final long n;
        public final long o;
        public final long p;
        public final long q;
        public final long r;
        public final long s;
        public final long t;
        public final long u;

        GroupInfoRealmColumnInfo(String realmName, Table table) {
            // The map is sized for the 21 entries. It collects each field name with its index and
            // is handed to setIndicesMap only after every lookup has run, so the named map and the
            // letter fields always agree.
            Map<String, Long> arrayMap = new HashMap<String, Long>(21);
            // Each index comes from a lookup by field name, so the stored value is the column's
            // actual position in this table rather than its place in the field list.
            this.a = getValidColumnIndex(realmName, table, "GroupInfoRealm", "groupId");
            arrayMap.put("groupId", this.a);
            this.b = getValidColumnIndex(realmName, table, "GroupInfoRealm", "groupName");
            arrayMap.put("groupName", this.b);
            this.c = getValidColumnIndex(realmName, table, "GroupInfoRealm", "groupChatName");
            arrayMap.put("groupChatName", this.c);
            this.d = getValidColumnIndex(realmName, table, "GroupInfoRealm", "groupIcon");
            arrayMap.put("groupIcon", this.d);
            this.e = getValidColumnIndex(realmName, table, "GroupInfoRealm", "createrId");
            arrayMap.put("createrId", this.e);
            this.f = getValidColumnIndex(realmName, table, "GroupInfoRealm", "createTime");
            arrayMap.put("createTime", this.f);
            this.g = getValidColumnIndex(realmName, table, "GroupInfoRealm", "memberStatus");
            arrayMap.put("memberStatus", this.g);
            this.h = getValidColumnIndex(realmName, table, "GroupInfoRealm", "type");
            arrayMap.put("type", this.h);
            this.i = getValidColumnIndex(realmName, table, "GroupInfoRealm", "maxQuantity");
            arrayMap.put("maxQuantity", this.i);
            this.j = getValidColumnIndex(realmName, table, "GroupInfoRealm", "memberNum");
            arrayMap.put("memberNum", this.j);
            this.k = getValidColumnIndex(realmName, table, "GroupInfoRealm", "favoriteState");
            arrayMap.put("favoriteState", this.k);
            this.l = getValidColumnIndex(realmName, table, "GroupInfoRealm", "isValidate");
            arrayMap.put("isValidate", this.l);
            this.m = getValidColumnIndex(realmName, table, "GroupInfoRealm", "groupNoticeTime");
            arrayMap.put("groupNoticeTime", this.m);
            this.n = getValidColumnIndex(realmName, table, "GroupInfoRealm", "updateGroupNameByMemberCount");
            arrayMap.put("updateGroupNameByMemberCount", this.n);
            this.o = getValidColumnIndex(realmName, table, "GroupInfoRealm", "groupOwnerId");
            arrayMap.put("groupOwnerId", this.o);
            this.p = getValidColumnIndex(realmName, table, "GroupInfoRealm", "groupNoticeContent");
            arrayMap.put("groupNoticeContent", this.p);
            this.q = getValidColumnIndex(realmName, table, "GroupInfoRealm", "groupNoticeUpdaterId");
            arrayMap.put("groupNoticeUpdaterId", this.q);
            this.r = getValidColumnIndex(realmName, table, "GroupInfoRealm", "groupNoticeUpdaterName");
            arrayMap.put("groupNoticeUpdaterName", this.r);
            this.s = getValidColumnIndex(realmName, table, "GroupInfoRealm", "groupNoticeUpdaterAvatar");
            arrayMap.put("groupNoticeUpdaterAvatar", this.s);
            this.t = getValidColumnIndex(realmName, table, "GroupInfoRealm", "groupNoticeUpdateTime");
            arrayMap.put("groupNoticeUpdateTime", this.t);
            this.u = getValidColumnIndex(realmName, table, "GroupInfoRealm", "indexName");
            arrayMap.put("indexName", this.u);
            // Registering the complete map last means a constructor that throws partway through
            // never leaves a partial name-to-index map behind.
            setIndicesMap(arrayMap);
        }
    }
}
