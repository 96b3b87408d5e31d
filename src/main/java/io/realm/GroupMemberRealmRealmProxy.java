/*
 * Maps a GroupMemberRealm object onto one row of the class_GroupMemberRealm table in a Realm file,
 * which has 19 columns: a non-nullable String primary key, nullable String columns and
 * non-nullable integer columns. createTable builds that table when it is missing, and
 * validateTable checks an existing table column by column, returning a GroupMemberRealmColumnInfo
 * that holds each column's index. A proxy is built from such a column-info object, and each getter
 * and setter calls realm.checkIfValid() and then reads or writes one cell of the inherited row at
 * the matching index. copyOrUpdate either overwrites the row that already has the object's primary
 * key (update) or creates a new keyed row (copy), while createDetachedCopy copies a row's values
 * out into a plain GroupMemberRealm. equals and hashCode identify a proxy by Realm path, table
 * name and row index.
 */
package io.realm;

import com.cyroza.im.dao.realm.GroupMemberRealm;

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
 * Subclasses GroupMemberRealm so callers can use a row-backed object wherever the plain model is
 * expected. The overridden accessors ignore any fields of the superclass and go straight to the
 * inherited row, so a proxy only works once its realm and row fields have been set, as
 * copyOrUpdate does before handing one out.
 */
public class GroupMemberRealmRealmProxy extends GroupMemberRealm implements RealmObjectProxy {

    /**
     * Column indices for this table, shared by every accessor. Cells are looked up by these
     * indices rather than by position, so the accessors stay correct even if the columns in the
     * file are ordered differently from createTable.
     */
    private final GroupMemberRealmColumnInfo columnInfo;

    /**
     * The 19 field names, in the same order as the columns added in createTable and the indices in
     * GroupMemberRealmColumnInfo. The list is wrapped as unmodifiable, so a caller that tries to
     * add or remove a name gets an UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("groupIdWithUserId");
        fieldNames.add("groupId");
        fieldNames.add("userId");
        fieldNames.add("imUserId");
        fieldNames.add("groupNickname");
        fieldNames.add("groupMemberType");
        fieldNames.add("joinTime");
        fieldNames.add("nickname");
        fieldNames.add("userPic");
        fieldNames.add("sex");
        fieldNames.add("phonenum");
        fieldNames.add("email");
        fieldNames.add("staffHead");
        fieldNames.add("staffNick");
        fieldNames.add("staffRank");
        fieldNames.add("staffUid");
        fieldNames.add("storeId");
        fieldNames.add("workType");
        fieldNames.add("userType");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Takes the base ColumnInfo type but casts it at once, so passing column info built for any
     * other table fails here with a ClassCastException rather than on a later cell access.
     */
    GroupMemberRealmRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GroupMemberRealmColumnInfo) columnInfo;
    }

    /**
     * The primary key column is created non-nullable and validateTable rejects a nullable one, so
     * this getter reads a non-null string for any row that passed those checks.
     */
    @Override
    @SuppressWarnings("cast")
    public String getGroupIdWithUserId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.groupIdWithUserIdIndex);
    }

    @Override
    public void setGroupIdWithUserId(String value) {
        realm.checkIfValid();
        // The primary key is the only String field that rejects null. Every other String setter
        // writes a null cell instead. realm.checkIfValid() runs first, so it is called even when the value is
        // rejected.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field groupIdWithUserId to null.");
        }
        row.setString(columnInfo.groupIdWithUserIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getGroupId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.groupIdIndex);
    }

    /**
     * This is the pattern shared by every nullable String setter in the class: a null value is
     * written as a null cell with setNull and the method returns early, because setString is only
     * ever given a non-null value here. Getters of these columns can therefore return null.
     */
    @Override
    public void setGroupId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.groupIdIndex);
            return;
        }
        row.setString(columnInfo.groupIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getUserId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.userIdIndex);
    }

    @Override
    public void setUserId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.userIdIndex);
            return;
        }
        row.setString(columnInfo.userIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getImUserId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.imUserIdIndex);
    }

    @Override
    public void setImUserId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.imUserIdIndex);
            return;
        }
        row.setString(columnInfo.imUserIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getGroupNickname() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.groupNicknameIndex);
    }

    @Override
    public void setGroupNickname(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.groupNicknameIndex);
            return;
        }
        row.setString(columnInfo.groupNicknameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getGroupMemberType() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.groupMemberTypeIndex);
    }

    /**
     * Widening the int to long is lossless, so any int written here reads back unchanged through
     * getGroupMemberType. There is no null case because the column is non-nullable and the
     * parameter is a primitive.
     */
    @Override
    public void setGroupMemberType(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.groupMemberTypeIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public long getJoinTime() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.joinTimeIndex);
    }

    @Override
    public void setJoinTime(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.joinTimeIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getNickname() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nicknameIndex);
    }

    @Override
    public void setNickname(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nicknameIndex);
            return;
        }
        row.setString(columnInfo.nicknameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getUserPic() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.userPicIndex);
    }

    @Override
    public void setUserPic(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.userPicIndex);
            return;
        }
        row.setString(columnInfo.userPicIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getSex() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.sexIndex);
    }

    @Override
    public void setSex(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.sexIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getPhonenum() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.phonenumIndex);
    }

    @Override
    public void setPhonenum(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.phonenumIndex);
            return;
        }
        row.setString(columnInfo.phonenumIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getEmail() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.emailIndex);
    }

    @Override
    public void setEmail(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.emailIndex);
            return;
        }
        row.setString(columnInfo.emailIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getStaffHead() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.staffHeadIndex);
    }

    @Override
    public void setStaffHead(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.staffHeadIndex);
            return;
        }
        row.setString(columnInfo.staffHeadIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getStaffNick() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.staffNickIndex);
    }

    @Override
    public void setStaffNick(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.staffNickIndex);
            return;
        }
        row.setString(columnInfo.staffNickIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getStaffRank() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.staffRankIndex);
    }

    @Override
    public void setStaffRank(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.staffRankIndex);
            return;
        }
        row.setString(columnInfo.staffRankIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getStaffUid() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.staffUidIndex);
    }

    @Override
    public void setStaffUid(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.staffUidIndex);
            return;
        }
        row.setString(columnInfo.staffUidIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getStoreId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.storeIdIndex);
    }

    @Override
    public void setStoreId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.storeIdIndex);
            return;
        }
        row.setString(columnInfo.storeIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getWorkType() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.workTypeIndex);
    }

    @Override
    public void setWorkType(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.workTypeIndex);
            return;
        }
        row.setString(columnInfo.workTypeIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getUserType() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.userTypeIndex);
    }

    @Override
    public void setUserType(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.userTypeIndex, (long) value);
    }

    /**
     * Returns the table for this class, creating it with all 19 columns, the search index and the
     * primary key only when it does not yet exist. An existing table is returned as it is, with no
     * check of its columns; validateTable is what checks those.
     */
    public static Table createTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GroupMemberRealm")) {
            Table table = transaction.getTable("class_GroupMemberRealm");
            // The third argument is the nullable flag: false for the primary key and for the three
            // int columns and the long column, true for every other String column. validateTable
            // checks exactly these flags, so changing one here means changing the matching check
            // there.
            table.addColumn(RealmFieldType.STRING, "groupIdWithUserId", false);
            table.addColumn(RealmFieldType.STRING, "groupId", true);
            table.addColumn(RealmFieldType.STRING, "userId", true);
            table.addColumn(RealmFieldType.STRING, "imUserId", true);
            table.addColumn(RealmFieldType.STRING, "groupNickname", true);
            table.addColumn(RealmFieldType.INTEGER, "groupMemberType", false);
            table.addColumn(RealmFieldType.INTEGER, "joinTime", false);
            table.addColumn(RealmFieldType.STRING, "nickname", true);
            table.addColumn(RealmFieldType.STRING, "userPic", true);
            table.addColumn(RealmFieldType.INTEGER, "sex", false);
            table.addColumn(RealmFieldType.STRING, "phonenum", true);
            table.addColumn(RealmFieldType.STRING, "email", true);
            table.addColumn(RealmFieldType.STRING, "staffHead", true);
            table.addColumn(RealmFieldType.STRING, "staffNick", true);
            table.addColumn(RealmFieldType.STRING, "staffRank", true);
            table.addColumn(RealmFieldType.STRING, "staffUid", true);
            table.addColumn(RealmFieldType.STRING, "storeId", true);
            table.addColumn(RealmFieldType.STRING, "workType", true);
            table.addColumn(RealmFieldType.INTEGER, "userType", false);
            // groupIdWithUserId is indexed and used as the primary key
            table.addSearchIndex(table.getColumnIndex("groupIdWithUserId"));
            table.setPrimaryKey("groupIdWithUserId");
            return table;
        }
        return transaction.getTable("class_GroupMemberRealm");
    }

    /**
     * Checks that an existing table matches this class and throws RealmMigrationNeededException,
     * carrying the file path, at the first mismatch. The checks run in a fixed order: table
     * present, exact column count, then for each field its presence, its type and its nullability,
     * plus primary-key and index checks for groupIdWithUserId. On success it returns the column
     * indices the accessors need.
     */
    public static GroupMemberRealmColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GroupMemberRealm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GroupMemberRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GroupMemberRealm");
        final long columnCount = table.getColumnCount();
        // The count is checked before any name, so a file with 20 columns fails here even if all
        // 19 expected fields are present with the right types; a file with 18 columns fails here
        // too rather than at a missing-field message.
        if (columnCount != 19) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 19 but was " + columnCount);
        }
        // Builds a name-to-type map of the columns actually present, so the per-field checks below
        // can test presence with containsKey and type with get, independently of column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built before the per-field checks because the nullability checks
        // below read their column indices from it; whatever the lookup inside its constructor does
        // for a missing name therefore happens before the containsKey messages are reached.
        final GroupMemberRealmColumnInfo columnInfo = new GroupMemberRealmColumnInfo(transaction.getPath(), table);

        // The primary key gets the strictest checks of any field: it must exist, be a STRING
        // column, be non-nullable, be the table's primary key and carry a search index, which
        // matches what createTable sets up.
        if (!columnTypes.containsKey("groupIdWithUserId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupIdWithUserId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupIdWithUserId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupIdWithUserId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.groupIdWithUserIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupIdWithUserId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'groupIdWithUserId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary-key column index with the index found by name, so a table
        // whose primary key is some other column, or which has no primary key, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("groupIdWithUserId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'groupIdWithUserId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("groupIdWithUserId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'groupIdWithUserId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Every nullable String field is checked with the same three steps: present, of type
        // STRING, and nullable. A non-nullable column is rejected because the setters of these
        // fields write null cells.
        if (!columnTypes.containsKey("groupId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.groupIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupId' is required. Either set @Required to field 'groupId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'userId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userId' is required. Either set @Required to field 'userId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("imUserId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'imUserId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imUserId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'imUserId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.imUserIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'imUserId' is required. Either set @Required to field 'imUserId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("groupNickname")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupNickname' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupNickname") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'groupNickname' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.groupNicknameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupNickname' is required. Either set @Required to field 'groupNickname' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Every int or long field is checked with the same three steps, but with the nullability
        // test reversed: the column must not allow null, since the getters return primitives.
        if (!columnTypes.containsKey("groupMemberType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupMemberType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupMemberType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'groupMemberType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.groupMemberTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'groupMemberType' does support null values in the existing Realm file. Use corresponding boxed type for field 'groupMemberType' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("joinTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'joinTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("joinTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'joinTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.joinTimeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'joinTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'joinTime' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("nickname")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nickname' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nickname") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nickname' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nicknameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nickname' is required. Either set @Required to field 'nickname' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("userPic")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userPic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userPic") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'userPic' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.userPicIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userPic' is required. Either set @Required to field 'userPic' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("sex")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sex") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'sex' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.sexIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sex' does support null values in the existing Realm file. Use corresponding boxed type for field 'sex' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("phonenum")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'phonenum' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("phonenum") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'phonenum' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.phonenumIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'phonenum' is required. Either set @Required to field 'phonenum' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("email")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'email' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("email") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'email' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.emailIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'email' is required. Either set @Required to field 'email' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("staffHead")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'staffHead' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("staffHead") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'staffHead' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.staffHeadIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'staffHead' is required. Either set @Required to field 'staffHead' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("staffNick")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'staffNick' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("staffNick") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'staffNick' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.staffNickIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'staffNick' is required. Either set @Required to field 'staffNick' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("staffRank")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'staffRank' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("staffRank") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'staffRank' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.staffRankIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'staffRank' is required. Either set @Required to field 'staffRank' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("staffUid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'staffUid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("staffUid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'staffUid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.staffUidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'staffUid' is required. Either set @Required to field 'staffUid' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("storeId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'storeId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("storeId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'storeId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.storeIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'storeId' is required. Either set @Required to field 'storeId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("workType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'workType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("workType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'workType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.workTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'workType' is required. Either set @Required to field 'workType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("userType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'userType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.userTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userType' does support null values in the existing Realm file. Use corresponding boxed type for field 'userType' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Reached only when all 19 fields passed; the returned indices are what a
        // GroupMemberRealmRealmProxy constructor expects.
        return columnInfo;
    }

    /**
     * Returns a managed object holding the values of object. When update is true and a row with
     * the same primary key exists, that row is overwritten through update; otherwise copy creates
     * a new row. The cache maps each source object to the proxy written for it.
     */
    public static GroupMemberRealm copyOrUpdate(Realm realm, GroupMemberRealm object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already attached to a Realm with the same path is returned unchanged, with no
        // lookup, copy or cache entry; objects from a Realm at another path fall through and are
        // copied into this one.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            GroupMemberRealm realmObject = null;
            // canUpdate starts as the caller's update flag and is cleared when no row has the key,
            // so the second branch below chooses copy both when updating was not requested and
            // when there was nothing to update.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(GroupMemberRealm.class);
                long pkColumnIndex = table.getPrimaryKey();
                // Checked before the lookup because findFirstString is given the key value; a null
                // key ends the call with IllegalArgumentException and nothing is written.
                if (object.getGroupIdWithUserId() == null) {
                    throw new IllegalArgumentException("Primary key value must not be null.");
                }
                long rowIndex = table.findFirstString(pkColumnIndex, object.getGroupIdWithUserId());
                // -1 means no row with this primary key exists yet
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    // Wraps the found row in a new proxy built from this Realm's column info for
                    // the class, then sets its realm and row by hand so its accessors work before
                    // update writes through them.
                    realmObject = new GroupMemberRealmRealmProxy(realm.columnIndices.getColumnInfo(GroupMemberRealm.class));
                    realmObject.realm = realm;
                    realmObject.row = table.getUncheckedRow(rowIndex);
                    // The source object is cached against the existing row's proxy before any
                    // field is written, so the cache holds that mapping even if a later setter
                    // throws.
                    cache.put(object, (RealmObjectProxy) realmObject);
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by newObject's primary key and then writes all 19 fields through the
     * new proxy's setters, so String nulls become null cells and the int fields are widened to
     * long.
     */
    public static GroupMemberRealm copy(Realm realm, GroupMemberRealm newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The primary key is passed to createObject so the row is created with its key in place;
        // the cast relies on createObject returning this class's proxy.
        GroupMemberRealm realmObject = (GroupMemberRealm)realm.createObject(GroupMemberRealm.class, newObject.getGroupIdWithUserId());
        // Cached right after the row exists and before its fields are set, so the mapping from
        // newObject to the new row is recorded first.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        // Writes the same key the row was created with; this setter is the one that rejects null
        // with IllegalArgumentException.
        realmObject.setGroupIdWithUserId(newObject.getGroupIdWithUserId());
        realmObject.setGroupId(newObject.getGroupId());
        realmObject.setUserId(newObject.getUserId());
        realmObject.setImUserId(newObject.getImUserId());
        realmObject.setGroupNickname(newObject.getGroupNickname());
        realmObject.setGroupMemberType(newObject.getGroupMemberType());
        realmObject.setJoinTime(newObject.getJoinTime());
        realmObject.setNickname(newObject.getNickname());
        realmObject.setUserPic(newObject.getUserPic());
        realmObject.setSex(newObject.getSex());
        realmObject.setPhonenum(newObject.getPhonenum());
        realmObject.setEmail(newObject.getEmail());
        realmObject.setStaffHead(newObject.getStaffHead());
        realmObject.setStaffNick(newObject.getStaffNick());
        realmObject.setStaffRank(newObject.getStaffRank());
        realmObject.setStaffUid(newObject.getStaffUid());
        realmObject.setStoreId(newObject.getStoreId());
        realmObject.setWorkType(newObject.getWorkType());
        realmObject.setUserType(newObject.getUserType());
        return realmObject;
    }

    /**
     * Copies a row's values into a new plain GroupMemberRealm, or reuses the one already made for
     * the same row. currentDepth and maxDepth bound how deep the copy goes: with maxDepth 0, a
     * call at depth 0 copies and a call at depth 1 returns null. A null realmObject also returns
     * null.
     */
    public static GroupMemberRealm createDetachedCopy(GroupMemberRealm realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Checked before the cache, so a depth past the limit returns null even for an object that
        // was already copied.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        GroupMemberRealm unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or refill it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GroupMemberRealm)cachedObject.object;
            } else {
                unmanagedObject = (GroupMemberRealm)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A first visit stores the new copy with the depth it was made at, before the fields
            // are filled, so later visits find it.
            unmanagedObject = new GroupMemberRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, unmanagedObject));
        }
        // All 19 fields are plain values, so the copy is flat and the depth limit only decides
        // whether a copy is made at all, not which fields it gets.
        unmanagedObject.setGroupIdWithUserId(realmObject.getGroupIdWithUserId());
        unmanagedObject.setGroupId(realmObject.getGroupId());
        unmanagedObject.setUserId(realmObject.getUserId());
        unmanagedObject.setImUserId(realmObject.getImUserId());
        unmanagedObject.setGroupNickname(realmObject.getGroupNickname());
        unmanagedObject.setGroupMemberType(realmObject.getGroupMemberType());
        unmanagedObject.setJoinTime(realmObject.getJoinTime());
        unmanagedObject.setNickname(realmObject.getNickname());
        unmanagedObject.setUserPic(realmObject.getUserPic());
        unmanagedObject.setSex(realmObject.getSex());
        unmanagedObject.setPhonenum(realmObject.getPhonenum());
        unmanagedObject.setEmail(realmObject.getEmail());
        unmanagedObject.setStaffHead(realmObject.getStaffHead());
        unmanagedObject.setStaffNick(realmObject.getStaffNick());
        unmanagedObject.setStaffRank(realmObject.getStaffRank());
        unmanagedObject.setStaffUid(realmObject.getStaffUid());
        unmanagedObject.setStoreId(realmObject.getStoreId());
        unmanagedObject.setWorkType(realmObject.getWorkType());
        unmanagedObject.setUserType(realmObject.getUserType());
        return unmanagedObject;
    }

    /**
     * Overwrites every field of the existing managed row with newObject's values and returns that
     * same object. The primary key is not written, because realmObject was found by that very key
     * in copyOrUpdate, so the values already match.
     */
    static GroupMemberRealm update(Realm realm, GroupMemberRealm realmObject, GroupMemberRealm newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // String fields that are null in newObject become null cells here, so an update clears
        // them rather than keeping the old stored values.
        realmObject.setGroupId(newObject.getGroupId());
        realmObject.setUserId(newObject.getUserId());
        realmObject.setImUserId(newObject.getImUserId());
        realmObject.setGroupNickname(newObject.getGroupNickname());
        realmObject.setGroupMemberType(newObject.getGroupMemberType());
        realmObject.setJoinTime(newObject.getJoinTime());
        realmObject.setNickname(newObject.getNickname());
        realmObject.setUserPic(newObject.getUserPic());
        realmObject.setSex(newObject.getSex());
        realmObject.setPhonenum(newObject.getPhonenum());
        realmObject.setEmail(newObject.getEmail());
        realmObject.setStaffHead(newObject.getStaffHead());
        realmObject.setStaffNick(newObject.getStaffNick());
        realmObject.setStaffRank(newObject.getStaffRank());
        realmObject.setStaffUid(newObject.getStaffUid());
        realmObject.setStoreId(newObject.getStoreId());
        realmObject.setWorkType(newObject.getWorkType());
        realmObject.setUserType(newObject.getUserType());
        return realmObject;
    }

    /**
     * Builds a text form like GroupMemberRealm =
     * [{groupIdWithUserId:g1},{groupId:null},...,{userType:0}] with fields in column order. Each
     * getter runs realm.checkIfValid() again.
     */
    @Override
    public String toString() {
        // Checked first so that a proxy whose row is no longer valid yields the fixed text instead
        // of reaching the getters.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GroupMemberRealm = [");
        stringBuilder.append("{groupIdWithUserId:");
        // Appended without a null guard because the primary key column cannot hold null.
        stringBuilder.append(getGroupIdWithUserId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupId:");
        // For the nullable String fields, a null value is shown as the word null; each such getter
        // is called twice, once for the test and once for the value.
        stringBuilder.append(getGroupId() != null ? getGroupId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(getUserId() != null ? getUserId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imUserId:");
        stringBuilder.append(getImUserId() != null ? getImUserId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupNickname:");
        stringBuilder.append(getGroupNickname() != null ? getGroupNickname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupMemberType:");
        stringBuilder.append(getGroupMemberType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{joinTime:");
        stringBuilder.append(getJoinTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nickname:");
        stringBuilder.append(getNickname() != null ? getNickname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userPic:");
        stringBuilder.append(getUserPic() != null ? getUserPic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sex:");
        stringBuilder.append(getSex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phonenum:");
        stringBuilder.append(getPhonenum() != null ? getPhonenum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(getEmail() != null ? getEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{staffHead:");
        stringBuilder.append(getStaffHead() != null ? getStaffHead() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{staffNick:");
        stringBuilder.append(getStaffNick() != null ? getStaffNick() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{staffRank:");
        stringBuilder.append(getStaffRank() != null ? getStaffRank() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{staffUid:");
        stringBuilder.append(getStaffUid() != null ? getStaffUid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeId:");
        stringBuilder.append(getStoreId() != null ? getStoreId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{workType:");
        stringBuilder.append(getWorkType() != null ? getWorkType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userType:");
        stringBuilder.append(getUserType());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three values that equals compares, the Realm path, the table name and the
     * row index, so equal proxies always have equal hash codes. Field contents are not used, so
     * changing a field keeps the hash code the same.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by xoring its high half into its low half.
        // Example: row index 4294967299 (2^32 + 3) gives 4294967299 ^ 1 = 4294967298, whose low 32
        // bits are 2; a row index below 2^32 contributes itself.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same class, same Realm path, same
     * table name and same row index. Field values are not compared, so two rows with identical
     * values are not equal, while two proxies for one row obtained from different Realm instances
     * at the same path are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so a plain GroupMemberRealm is never equal
        // to a proxy even if its values match.
        if (o == null || getClass() != o.getClass()) return false;

        GroupMemberRealmRealmProxy aGroupMemberRealm = (GroupMemberRealmRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGroupMemberRealm.realm.getPath();
        // Null-aware comparison: two null paths count as equal, and a null path never equals a
        // non-null one. The table name check below follows the same rule.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGroupMemberRealm.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name have matched.
        if (row.getIndex() != aGroupMemberRealm.row.getIndex()) return false;

        return true;
    }
    /**
     * The table name is the class name with the class_ prefix, the same literal used by
     * createTable and validateTable.
     */
    public static String getTableName() {
        return "class_GroupMemberRealm";
    }
    /**
     * Holds the column index of each of the 19 fields, looked up by name from one table. The
     * indices are final and set once in the constructor, so one instance can be shared by every
     * proxy reading that table.
     */
    static final class GroupMemberRealmColumnInfo extends ColumnInfo {
        public final long groupIdWithUserIdIndex;
        public final long groupIdIndex;
        public final long userIdIndex;
        public final long imUserIdIndex;
        public final long groupNicknameIndex;
        public final long groupMemberTypeIndex;
        public final long joinTimeIndex;
        public final long nicknameIndex;
        public final long userPicIndex;
        public final long sexIndex;
        public final long phonenumIndex;
        public final long emailIndex;
        public final long staffHeadIndex;
        public final long staffNickIndex;
        public final long staffRankIndex;
        public final long staffUidIndex;
        public final long storeIdIndex;
        public final long workTypeIndex;
        public final long userTypeIndex;

        /**
         * Looks each field's column up by name through getValidColumnIndex, passing the file path
         * and class name along with it, and records the same index both in its own field and in a
         * name-to-index map.
         */
        GroupMemberRealmColumnInfo(String path, Table table) {
            // Sized for the 19 entries it will hold.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(19);
            this.groupIdWithUserIdIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "groupIdWithUserId");
            indicesMap.put("groupIdWithUserId", this.groupIdWithUserIdIndex);
            this.groupIdIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "groupId");
            indicesMap.put("groupId", this.groupIdIndex);
            this.userIdIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "userId");
            indicesMap.put("userId", this.userIdIndex);
            this.imUserIdIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "imUserId");
            indicesMap.put("imUserId", this.imUserIdIndex);
            this.groupNicknameIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "groupNickname");
            indicesMap.put("groupNickname", this.groupNicknameIndex);
            this.groupMemberTypeIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "groupMemberType");
            indicesMap.put("groupMemberType", this.groupMemberTypeIndex);
            this.joinTimeIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "joinTime");
            indicesMap.put("joinTime", this.joinTimeIndex);
            this.nicknameIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "nickname");
            indicesMap.put("nickname", this.nicknameIndex);
            this.userPicIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "userPic");
            indicesMap.put("userPic", this.userPicIndex);
            this.sexIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "sex");
            indicesMap.put("sex", this.sexIndex);
            this.phonenumIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "phonenum");
            indicesMap.put("phonenum", this.phonenumIndex);
            this.emailIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "email");
            indicesMap.put("email", this.emailIndex);
            this.staffHeadIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "staffHead");
            indicesMap.put("staffHead", this.staffHeadIndex);
            this.staffNickIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "staffNick");
            indicesMap.put("staffNick", this.staffNickIndex);
            this.staffRankIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "staffRank");
            indicesMap.put("staffRank", this.staffRankIndex);
            this.staffUidIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "staffUid");
            indicesMap.put("staffUid", this.staffUidIndex);
            this.storeIdIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "storeId");
            indicesMap.put("storeId", this.storeIdIndex);
            this.workTypeIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "workType");
            indicesMap.put("workType", this.workTypeIndex);
            this.userTypeIndex = getValidColumnIndex(path, table, "GroupMemberRealm", "userType");
            indicesMap.put("userType", this.userTypeIndex);

            // Hands the finished name-to-index map to the ColumnInfo base class once all 19
            // lookups have succeeded.
            setIndicesMap(indicesMap);
        }
    }
}
