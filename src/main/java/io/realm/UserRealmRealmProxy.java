/*
 * Binds the UserRealm model to a Realm table named "class_UserRealm" and routes every getter and
 * setter through a table row at column positions looked up ahead of time. initTable creates the
 * seven columns, with userId as the indexed, non-null primary key. validateTable checks an
 * existing file's table against that same layout and returns the column-index holder that the
 * proxy constructor expects. copyOrUpdate decides whether to return the object as is, overwrite a
 * row found by userId, or create a new row through copy. createDetachedCopy goes the other way and
 * fills a plain UserRealm, while equals and hashCode identify a proxy by realm path, table name
 * and row index rather than by field values.
 */
package io.realm;

import com.cyroza.im.dao.realm.UserRealm;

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
 * Managed view of a UserRealm: field values live in the inherited row, not in Java fields, and
 * every accessor first calls realm.checkIfValid before it touches that row.
 */
public class UserRealmRealmProxy extends UserRealm implements RealmObjectProxy {

    /**
     * Holds the column position of each field, resolved once per table so that accessors index the
     * row directly instead of looking up names on each call.
     */
    static final class UserRealmColumnInfo extends ColumnInfo {
        public final long userIdIndex;
        public final long nicknameIndex;
        public final long userPicIndex;
        public final long sexIndex;
        public final long phonenumIndex;
        public final long emailIndex;
        public final long usertTypeIndex;

        /**
         * Each index is resolved by field name against the given table and also recorded in a
         * name-to-index map; the initial capacity of 7 matches the seven fields.
         */
        UserRealmColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.userIdIndex = getValidColumnIndex(path, table, "UserRealm", "userId");
            indicesMap.put("userId", this.userIdIndex);
            this.nicknameIndex = getValidColumnIndex(path, table, "UserRealm", "nickname");
            indicesMap.put("nickname", this.nicknameIndex);
            this.userPicIndex = getValidColumnIndex(path, table, "UserRealm", "userPic");
            indicesMap.put("userPic", this.userPicIndex);
            this.sexIndex = getValidColumnIndex(path, table, "UserRealm", "sex");
            indicesMap.put("sex", this.sexIndex);
            this.phonenumIndex = getValidColumnIndex(path, table, "UserRealm", "phonenum");
            indicesMap.put("phonenum", this.phonenumIndex);
            this.emailIndex = getValidColumnIndex(path, table, "UserRealm", "email");
            indicesMap.put("email", this.emailIndex);
            this.usertTypeIndex = getValidColumnIndex(path, table, "UserRealm", "usertType");
            indicesMap.put("usertType", this.usertTypeIndex);

            // The map is handed to the base class only after all seven entries are in place.
            setIndicesMap(indicesMap);
        }
    }

    private final UserRealmColumnInfo columnInfo;
    /**
     * Field names in the same order as the columns initTable creates; wrapped as unmodifiable so
     * no caller can change the shared static list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("userId");
        fieldNames.add("nickname");
        fieldNames.add("userPic");
        fieldNames.add("sex");
        fieldNames.add("phonenum");
        fieldNames.add("email");
        fieldNames.add("usertType");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires the UserRealmColumnInfo built by validateTable, and any other ColumnInfo
     * subtype fails here with ClassCastException; realm and row are not set here, so copyOrUpdate
     * assigns both right after construction.
     */
    UserRealmRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (UserRealmColumnInfo)columnInfo;
    }


    @Override
    public String getUserId() {
        realm.checkIfValid();
        return row.getString(columnInfo.userIdIndex);
    }

    @Override
    public void setUserId(String value) {
        realm.checkIfValid();
        // userId is the non-nullable primary key column, so null is rejected with
        // IllegalArgumentException before the row is written.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field userId to null.");
        }
        row.setString(columnInfo.userIdIndex, value);
    }

    @Override
    public String getNickname() {
        realm.checkIfValid();
        return row.getString(columnInfo.nicknameIndex);
    }

    @Override
    public void setNickname(String value) {
        realm.checkIfValid();
        // nickname is a nullable column, so null is stored as a column null instead of being
        // passed to setString; userPic, phonenum and email follow the same pattern.
        if (value == null) {
            row.setNull(columnInfo.nicknameIndex);
            return;
        }
        row.setString(columnInfo.nicknameIndex, value);
    }

    @Override
    public String getUserPic() {
        realm.checkIfValid();
        return row.getString(columnInfo.userPicIndex);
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
    public int getSex() {
        realm.checkIfValid();
        // The column holds a 64-bit integer; the cast keeps only the low 32 bits, so a stored
        // value outside int range would come back changed.
        return (int) row.getLong(columnInfo.sexIndex);
    }

    @Override
    public void setSex(int value) {
        realm.checkIfValid();
        // Widening int to long is lossless, so every value written here reads back unchanged
        // through getSex.
        row.setLong(columnInfo.sexIndex, (long) value);
    }

    @Override
    public String getPhonenum() {
        realm.checkIfValid();
        return row.getString(columnInfo.phonenumIndex);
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
    public String getEmail() {
        realm.checkIfValid();
        return row.getString(columnInfo.emailIndex);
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
    public int getUsertType() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.usertTypeIndex);
    }

    @Override
    public void setUsertType(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.usertTypeIndex, (long) value);
    }

    /**
     * The same literal is used by initTable and validateTable, so all three must change together.
     */
    public static String getTableName() {
        return "class_UserRealm";
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // An existing table is returned as is without checking its columns; validateTable is the
        // step that enforces the layout.
        if(!transaction.hasTable("class_UserRealm")) {
            Table table = transaction.getTable("class_UserRealm");
            // The third argument is nullability: userId, sex and usertType are non-nullable, and
            // the four other String columns accept null, matching the setters above.
            table.addColumn(RealmFieldType.STRING, "userId", false);
            table.addColumn(RealmFieldType.STRING, "nickname", true);
            table.addColumn(RealmFieldType.STRING, "userPic", true);
            table.addColumn(RealmFieldType.INTEGER, "sex", false);
            table.addColumn(RealmFieldType.STRING, "phonenum", true);
            table.addColumn(RealmFieldType.STRING, "email", true);
            table.addColumn(RealmFieldType.INTEGER, "usertType", false);
            // userId gets a search index and becomes the primary key; validateTable later rejects
            // a table that lacks either.
            table.addSearchIndex(table.getColumnIndex("userId"));
            table.setPrimaryKey("userId");
            return table;
        }
        return transaction.getTable("class_UserRealm");
    }

    public static UserRealmColumnInfo validateTable(ImplicitTransaction transaction) {
        // Each failed check throws RealmMigrationNeededException carrying the file path, so
        // opening stops at the first mismatch.
        if (!transaction.hasTable("class_UserRealm")){
            throw new RealmMigrationNeededException(transaction.getPath(), "The UserRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_UserRealm");
        // The count must be exactly 7, so a table with an extra column fails just as one with a
        // missing column does.
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map so the later checks find each field by name, independent of
        // its column position.
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks below read column
        // positions from it.
        final UserRealmColumnInfo columnInfo = new UserRealmColumnInfo(transaction.getPath(), table);

        // Each field is checked in turn for presence, type and then nullability, so the reported
        // error is always the first failure in this order.
        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'userId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'userId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The primary key must be exactly the userId column; a key on any other column, or no key
        // at all, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'userId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("userId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'userId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("nickname")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nickname' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nickname") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nickname' in existing Realm file.");
        }
        // nickname must be nullable in the file; a non-nullable column fails because setNickname
        // may write null.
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
        // sex is an int field, so its column must be non-nullable; a nullable column could hold a
        // null that getSex cannot return.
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
        if (!columnTypes.containsKey("usertType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'usertType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("usertType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'usertType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.usertTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'usertType' does support null values in the existing Realm file. Use corresponding boxed type for field 'usertType' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // This is the ColumnInfo that the constructor later casts back to UserRealmColumnInfo.
        return columnInfo;
    }

    /**
     * Three outcomes: with update false a new row is always created through copy; with update true
     * and a row already holding this userId, that row is overwritten through update; with update
     * true and no such row, copy runs as if update were false.
     */
    public static UserRealm copyOrUpdate(Realm realm, UserRealm object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Only the path strings are compared, so an object managed by another Realm instance on
        // the same file is returned unchanged rather than copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        UserRealm realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(UserRealm.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The key is checked before the lookup, so a null userId throws instead of searching
            // for a null string.
            if (object.getUserId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getUserId());
            // -1 means no row with this primary key exists yet
            if (rowIndex != -1L) {
                // The proxy wraps the existing row and is cached under the source object, so the
                // caller's cache maps that source to its managed counterpart.
                realmObject = new UserRealmRealmProxy(realm.columnIndices.getColumnInfo(UserRealm.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static UserRealm copy(Realm realm, UserRealm newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The row is created with the primary key value from the start, and the cache entry is
        // added before any field is copied.
        UserRealm realmObject = realm.createObject(UserRealm.class, newObject.getUserId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setUserId(newObject.getUserId());
        realmObject.setNickname(newObject.getNickname());
        realmObject.setUserPic(newObject.getUserPic());
        realmObject.setSex(newObject.getSex());
        realmObject.setPhonenum(newObject.getPhonenum());
        realmObject.setEmail(newObject.getEmail());
        realmObject.setUsertType(newObject.getUsertType());
        return realmObject;
    }

    /**
     * Fills an unmanaged UserRealm from a managed one down to maxDepth; for example with maxDepth
     * 0 a call at depth 0 copies, while a call at depth 1 returns null.
     */
    public static UserRealm createDetachedCopy(UserRealm realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        UserRealm unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (UserRealm)cachedObject.object;
            } else {
                unmanagedObject = (UserRealm)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new UserRealm();
            // The entry is registered before the fields are filled, so a later lookup of the same
            // source finds this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, unmanagedObject));
        }
        unmanagedObject.setUserId(realmObject.getUserId());
        unmanagedObject.setNickname(realmObject.getNickname());
        unmanagedObject.setUserPic(realmObject.getUserPic());
        unmanagedObject.setSex(realmObject.getSex());
        unmanagedObject.setPhonenum(realmObject.getPhonenum());
        unmanagedObject.setEmail(realmObject.getEmail());
        unmanagedObject.setUsertType(realmObject.getUsertType());
        return unmanagedObject;
    }

    /**
     * Copies every field except userId, since the target row was found by that same key in
     * copyOrUpdate.
     */
    static UserRealm update(Realm realm, UserRealm realmObject, UserRealm newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setNickname(newObject.getNickname());
        realmObject.setUserPic(newObject.getUserPic());
        realmObject.setSex(newObject.getSex());
        realmObject.setPhonenum(newObject.getPhonenum());
        realmObject.setEmail(newObject.getEmail());
        realmObject.setUsertType(newObject.getUsertType());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object yields fixed text without touching the row, because the getters would
        // fail on checkIfValid.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserRealm = [");
        stringBuilder.append("{userId:");
        stringBuilder.append(getUserId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nickname:");
        // Nullable fields print as the word null; userId, sex and usertType are appended directly
        // because their columns are non-nullable.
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
        stringBuilder.append("{usertType:");
        stringBuilder.append(getUsertType());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash comes from the realm path, the table name and the row index, the same three values
     * equals compares, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits into the low ones; for row index 5 this is 5 ^ 0, adding 5 to the
        // running result.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a plain UserRealm is never equal to a proxy, even with the same
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        UserRealmRealmProxy aUserRealm = (UserRealmRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aUserRealm.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aUserRealm.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies fetched separately for the same row of the same table and file are equal,
        // whatever their field values.
        if (row.getIndex() != aUserRealm.row.getIndex()) return false;

        return true;
    }

}
