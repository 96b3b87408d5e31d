package io.realm;

import com.cyroza.im.chat.face.bean.Face;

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
 * Managed form of Face (written as Realm's annotation processor writes it): String fields id, packageId, name, icon, packageLogo,
 * primary key id.
 */
public class FaceRealmProxy extends Face implements RealmObjectProxy {

    static final class FaceColumnInfo extends ColumnInfo {
        public final long idIndex;
        public final long packageIdIndex;
        public final long nameIndex;
        public final long iconIndex;
        public final long packageLogoIndex;

        FaceColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.idIndex = getValidColumnIndex(path, table, "Face", "id");
            indicesMap.put("id", this.idIndex);
            this.packageIdIndex = getValidColumnIndex(path, table, "Face", "packageId");
            indicesMap.put("packageId", this.packageIdIndex);
            this.nameIndex = getValidColumnIndex(path, table, "Face", "name");
            indicesMap.put("name", this.nameIndex);
            this.iconIndex = getValidColumnIndex(path, table, "Face", "icon");
            indicesMap.put("icon", this.iconIndex);
            this.packageLogoIndex = getValidColumnIndex(path, table, "Face", "packageLogo");
            indicesMap.put("packageLogo", this.packageLogoIndex);
            setIndicesMap(indicesMap);
        }
    }

    private static final List<String> FIELD_NAMES;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("packageId");
        fieldNames.add("name");
        fieldNames.add("icon");
        fieldNames.add("packageLogo");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    private final FaceColumnInfo columnInfo;

    FaceRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (FaceColumnInfo) columnInfo;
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
    public String getPackageId() {
        realm.checkIfValid();
        return row.getString(columnInfo.packageIdIndex);
    }

    @Override
    public void setPackageId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.packageIdIndex);
            return;
        }
        row.setString(columnInfo.packageIdIndex, value);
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
    public String getPackageLogo() {
        realm.checkIfValid();
        return row.getString(columnInfo.packageLogoIndex);
    }

    @Override
    public void setPackageLogo(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.packageLogoIndex);
            return;
        }
        row.setString(columnInfo.packageLogoIndex, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Face")) {
            Table table = transaction.getTable("class_Face");
            table.addColumn(RealmFieldType.STRING, "id", false);
            table.addColumn(RealmFieldType.STRING, "packageId", true);
            table.addColumn(RealmFieldType.STRING, "name", true);
            table.addColumn(RealmFieldType.STRING, "icon", true);
            table.addColumn(RealmFieldType.STRING, "packageLogo", true);
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_Face");
    }

    public static FaceColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Face")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Face class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Face");
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        final FaceColumnInfo columnInfo = new FaceColumnInfo(transaction.getPath(), table);
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing or invalid field 'id' (String) in existing Realm file.");
        }
        if (columnTypes.get("packageId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing or invalid field 'packageId' (String) in existing Realm file.");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing or invalid field 'name' (String) in existing Realm file.");
        }
        if (columnTypes.get("icon") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing or invalid field 'icon' (String) in existing Realm file.");
        }
        if (columnTypes.get("packageLogo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing or invalid field 'packageLogo' (String) in existing Realm file.");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Face";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Face copyOrUpdate(Realm realm, Face object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Face realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Face.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (object.getId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getId());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                realmObject = new FaceRealmProxy(realm.columnIndices.getColumnInfo(Face.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static Face copy(Realm realm, Face newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Face realmObject = realm.createObject(Face.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        realmObject.setId(newObject.getId());
        realmObject.setPackageId(newObject.getPackageId());
        realmObject.setName(newObject.getName());
        realmObject.setIcon(newObject.getIcon());
        realmObject.setPackageLogo(newObject.getPackageLogo());
        return realmObject;
    }

    public static Face createDetachedCopy(Face realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        Face standaloneObject;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (Face) cachedObject.object;
            }
            standaloneObject = (Face) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new Face();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setId(realmObject.getId());
        standaloneObject.setPackageId(realmObject.getPackageId());
        standaloneObject.setName(realmObject.getName());
        standaloneObject.setIcon(realmObject.getIcon());
        standaloneObject.setPackageLogo(realmObject.getPackageLogo());
        return standaloneObject;
    }

    static Face update(Realm realm, Face realmObject, Face newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setPackageId(newObject.getPackageId());
        realmObject.setName(newObject.getName());
        realmObject.setIcon(newObject.getIcon());
        realmObject.setPackageLogo(newObject.getPackageLogo());
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder s = new StringBuilder("Face = [");
        s.append("{id:").append(getId() != null ? getId() : "null").append("}");
        s.append(",{packageId:").append(getPackageId() != null ? getPackageId() : "null").append("}");
        s.append(",{name:").append(getName() != null ? getName() : "null").append("}");
        s.append(",{icon:").append(getIcon() != null ? getIcon() : "null").append("}");
        s.append(",{packageLogo:").append(getPackageLogo() != null ? getPackageLogo() : "null").append("}");
        return s.append("]").toString();
    }
}
