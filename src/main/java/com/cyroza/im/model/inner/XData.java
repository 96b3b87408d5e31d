package com.cyroza.im.model.inner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored value by type and key: a pending setting until the server has taken it, or a sync mark.
 */
@DatabaseTable(tableName = "x_data")
public class XData {
    /** type and key: a key is unique within its type. */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String key;
    @DatabaseField
    private String value;
    @DatabaseField
    private String type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Sets the row id from type and key; DataBaseDao calls it before saving. */
    public void updateId() {
        this.id = type + "_" + key;
    }

    public String getId() {
        return id;
    }
}
