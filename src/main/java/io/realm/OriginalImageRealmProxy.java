/*
 * Maps the OriginalImage model onto the Realm table class_OriginalImage, whose single column
 * messageId is a non-nullable string that is indexed and serves as the primary key. The static
 * a(ImplicitTransaction) creates that table when it is absent, and b(ImplicitTransaction) checks
 * an existing one and returns the column index that getMessageId and setMessageId reach through
 * the field a. Copying into a Realm goes through a(Realm, object, update, cache), which finds an
 * existing row by messageId or creates one through b(Realm, ...). The depth-limited a(realmObject,
 * currentDepth, maxDepth, cache) copies a managed row back into a plain object.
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

public class OriginalImageRealmProxy extends com.cyroza.im.chat.chat.bean.OriginalImage
        implements RealmObjectProxy {

    /**
     * Holds the one resolved column index, for messageId, and registers it with setIndicesMap.
     */
    static final class OriginalImageColumnInfo extends ColumnInfo {

        public final long a;

        OriginalImageColumnInfo(String path, Table table) {
            final Map<String, Long> columnNames = new HashMap<String, Long>(1);
            this.a = getValidColumnIndex(path, table, "OriginalImage", "messageId");
            columnNames.put("messageId", this.a);
            setIndicesMap(columnNames);
        }
    }

    /**
     * Column index holder, cast from the ColumnInfo passed to the constructor; any other
     * ColumnInfo subtype fails with ClassCastException.
     */
    private final OriginalImageColumnInfo a;

    /**
     * Read-only list holding the one persisted field name.
     */
    private static final List<String> b;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("messageId");
        b = Collections.unmodifiableList(fieldNames);
    }

    OriginalImageRealmProxy(ColumnInfo columnInfo) {
        this.a = (OriginalImageColumnInfo) columnInfo;
    }


    /**
     * Reads messageId after checkIfValid, so a Realm that can no longer be used fails before the
     * read.
     */
    @Override
    @SuppressWarnings("cast")
    public String getMessageId() {
        this.realm.checkIfValid();
        return (java.lang.String) this.row.getString(a.a);
    }

    /**
     * Null is refused with IllegalArgumentException before any write, matching the non-nullable
     * primary key column that a(ImplicitTransaction) creates.
     */
    @Override
    public void setMessageId(String value) {
        this.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field messageId to null.");
        }
        this.row.setString(a.a, value);
    }

    /**
     * Creates the one-column schema when it is missing: messageId as a non-nullable string, with a
     * search index added before it becomes the primary key. An existing table is returned without
     * checks.
     */
    public static Table a(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_OriginalImage")) {
            Table table = transaction.getTable("class_OriginalImage");
            table.addColumn(RealmFieldType.STRING, "messageId", false);
            table.addSearchIndex(table.getColumnIndex("messageId"));
            table.setPrimaryKey("messageId");
            return table;
        }
        return transaction.getTable("class_OriginalImage");
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch, checking in order: no table, a
     * column count other than 1, messageId missing, a type other than STRING, a nullable column,
     * the primary key on another column, or no search index.
     */
    public static OriginalImageColumnInfo b(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_OriginalImage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The OriginalImage class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_OriginalImage");
        if (table.getColumnCount() != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + table.getColumnCount());
        }
        // The loop runs once, for column 0, the only column the count check allows.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final OriginalImageColumnInfo columnInfo = new OriginalImageColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("messageId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'messageId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("messageId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'messageId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.a)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'messageId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'messageId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("messageId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'messageId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("messageId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'messageId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        return columnInfo;
    }

    public static String a() {
        return "class_OriginalImage";
    }

    /**
     * Returns object unchanged when its realm has the same path as the target. When update is set,
     * a null messageId is rejected before findFirstString runs; otherwise the string key is looked
     * up, a hit binds and caches a proxy on that row, and a miss of -1 sends the object to b for
     * insertion.
     */
    @SuppressWarnings("cast")
    public static com.cyroza.im.chat.chat.bean.OriginalImage a(Realm realm, com.cyroza.im.chat.chat.bean.OriginalImage object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.cyroza.im.chat.chat.bean.OriginalImage realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.cyroza.im.chat.chat.bean.OriginalImage.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (object.getMessageId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getMessageId());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                realmObject = new OriginalImageRealmProxy(realm.columnIndices.getColumnInfo(com.cyroza.im.chat.chat.bean.OriginalImage.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        return canUpdate ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
    }

    /**
     * Creates the row keyed by messageId and caches the source-to-proxy pair, then writes
     * messageId again through the setter, which throws on null.
     */
    public static com.cyroza.im.chat.chat.bean.OriginalImage b(Realm realm, com.cyroza.im.chat.chat.bean.OriginalImage newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        com.cyroza.im.chat.chat.bean.OriginalImage realmObject = realm.createObject(com.cyroza.im.chat.chat.bean.OriginalImage.class, newObject.getMessageId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setMessageId(newObject.getMessageId());
        return realmObject;
    }

    /**
     * Returns null past maxDepth or for null input. A copy cached at a minDepth no greater than
     * currentDepth is returned as it is; otherwise the cached copy has its minDepth lowered and
     * its messageId copied again, or a new plain copy is created and cached at currentDepth.
     */
    public static com.cyroza.im.chat.chat.bean.OriginalImage a(com.cyroza.im.chat.chat.bean.OriginalImage realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        com.cyroza.im.chat.chat.bean.OriginalImage standaloneObject;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (com.cyroza.im.chat.chat.bean.OriginalImage) cachedObject.object;
            }
            // Reuse cached object but update its properties
            standaloneObject = (com.cyroza.im.chat.chat.bean.OriginalImage) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new com.cyroza.im.chat.chat.bean.OriginalImage();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setMessageId(realmObject.getMessageId());
        return standaloneObject;
    }

    /**
     * Returns the found row unchanged because its only field is the primary key, which already
     * equals the messageId of newObject since the row was found by that value.
     */
    static com.cyroza.im.chat.chat.bean.OriginalImage a(Realm realm, com.cyroza.im.chat.chat.bean.OriginalImage realmObject, com.cyroza.im.chat.chat.bean.OriginalImage newObject, Map<RealmObject, RealmObjectProxy> cache) {
        return realmObject;
    }

    /**
     * Appends messageId without a null fallback; the column it reads is created non-nullable.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OriginalImage = [");
        stringBuilder.append("{messageId:");
        stringBuilder.append(getMessageId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash is derived from the Realm path, the table name and the row index, folded as 17,
     * then 31 times the previous value plus each part, so proxies on the same row hash alike.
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
     * Equal only for the same proxy class bound to the same row index and table in Realms with the
     * same path. messageId itself is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OriginalImageRealmProxy aOriginalImage = (OriginalImageRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aOriginalImage.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aOriginalImage.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aOriginalImage.row.getIndex()) return false;

        return true;
    }

}
