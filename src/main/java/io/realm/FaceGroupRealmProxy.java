package io.realm;

import com.cyroza.im.chat.face.bean.FaceGroup;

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
 * Managed form of FaceGroup (written as Realm's annotation processor writes it): String fields id, name, icon, description,
 * primary key id.
 */
public class FaceGroupRealmProxy extends FaceGroup implements RealmObjectProxy {

    static final class FaceGroupColumnInfo extends ColumnInfo {
        public final long idIndex;
        public final long nameIndex;
        public final long iconIndex;
        public final long descriptionIndex;

        FaceGroupColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.idIndex = getValidColumnIndex(path, table, "FaceGroup", "id");
            indicesMap.put("id", this.idIndex);
            this.nameIndex = getValidColumnIndex(path, table, "FaceGroup", "name");
            indicesMap.put("name", this.nameIndex);
            this.iconIndex = getValidColumnIndex(path, table, "FaceGroup", "icon");
            indicesMap.put("icon", this.iconIndex);
            this.descriptionIndex = getValidColumnIndex(path, table, "FaceGroup", "description");
            indicesMap.put("description", this.descriptionIndex);
            setIndicesMap(indicesMap);
        }
    }

    private static final List<String> FIELD_NAMES;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("icon");
        fieldNames.add("description");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    private final FaceGroupColumnInfo columnInfo;

    FaceGroupRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (FaceGroupColumnInfo) columnInfo;
    }

    @Override
    public String getId() {
        realm.checkIfValid();
        return row.getString(columnInfo.idIndex);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        row.setString(columnInfo.idIndex, value);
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
    public String getIcon() {
        realm.checkIfValid();
        return row.getString(columnInfo.iconIndex);
    }

    @Override
    public void setIcon(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.iconIndex);
            return;
        }
        row.setString(columnInfo.iconIndex, value);
    }

    @Override
    public String getDescription() {
        realm.checkIfValid();
        return row.getString(columnInfo.descriptionIndex);
    }

    @Override
    public void setDescription(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.descriptionIndex);
            return;
        }
        row.setString(columnInfo.descriptionIndex, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_FaceGroup")) {
            Table table = transaction.getTable("class_FaceGroup");
            table.addColumn(RealmFieldType.STRING, "id", false);
            table.addColumn(RealmFieldType.STRING, "name", true);
            table.addColumn(RealmFieldType.STRING, "icon", true);
            table.addColumn(RealmFieldType.STRING, "description", true);
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_FaceGroup");
    }

    public static FaceGroupColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_FaceGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The FaceGroup class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_FaceGroup");
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        final FaceGroupColumnInfo columnInfo = new FaceGroupColumnInfo(transaction.getPath(), table);
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing or invalid field 'id' (String) in existing Realm file.");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing or invalid field 'name' (String) in existing Realm file.");
        }
        if (columnTypes.get("icon") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing or invalid field 'icon' (String) in existing Realm file.");
        }
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing or invalid field 'description' (String) in existing Realm file.");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_FaceGroup";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static FaceGroup copyOrUpdate(Realm realm, FaceGroup object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        FaceGroup realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(FaceGroup.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (object.getId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getId());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                realmObject = new FaceGroupRealmProxy(realm.columnIndices.getColumnInfo(FaceGroup.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static FaceGroup copy(Realm realm, FaceGroup newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        FaceGroup realmObject = realm.createObject(FaceGroup.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        realmObject.setId(newObject.getId());
        realmObject.setName(newObject.getName());
        realmObject.setIcon(newObject.getIcon());
        realmObject.setDescription(newObject.getDescription());
        return realmObject;
    }

    public static FaceGroup createDetachedCopy(FaceGroup realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        FaceGroup standaloneObject;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (FaceGroup) cachedObject.object;
            }
            standaloneObject = (FaceGroup) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new FaceGroup();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setId(realmObject.getId());
        standaloneObject.setName(realmObject.getName());
        standaloneObject.setIcon(realmObject.getIcon());
        standaloneObject.setDescription(realmObject.getDescription());
        return standaloneObject;
    }

    static FaceGroup update(Realm realm, FaceGroup realmObject, FaceGroup newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setName(newObject.getName());
        realmObject.setIcon(newObject.getIcon());
        realmObject.setDescription(newObject.getDescription());
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder s = new StringBuilder("FaceGroup = [");
        s.append("{id:").append(getId() != null ? getId() : "null").append("}");
        s.append(",{name:").append(getName() != null ? getName() : "null").append("}");
        s.append(",{icon:").append(getIcon() != null ? getIcon() : "null").append("}");
        s.append(",{description:").append(getDescription() != null ? getDescription() : "null").append("}");
        return s.append("]").toString();
    }
}
