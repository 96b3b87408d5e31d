/*
 * Stand-in for Realm Java 0.87 (io.realm.internal): an in-memory table of typed, named columns. Rows are
 * kept in insertion order; a row's index is its current position.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class Table {
    public static final long NO_MATCH = -1;
    public static final long NO_PRIMARY_KEY = -2;

    static final class Column {
        final String name;
        final RealmFieldType type;
        final boolean nullable;
        boolean indexed;

        Column(String name, RealmFieldType type, boolean nullable) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
        }
    }

    /** One row's cells; identity survives the removal of other rows. */
    static final class RowData {
        final Object[] cells;

        RowData(int size) {
            cells = new Object[size];
        }
    }

    private final String name;
    final List<Column> columns = new ArrayList<>();
    final List<RowData> rows = new CopyOnWriteArrayList<>();
    private long primaryKey = NO_PRIMARY_KEY;

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(RealmFieldType type, String name, boolean isNullable) {
        if (!rows.isEmpty()) {
            throw new IllegalStateException("Columns can only be added to an empty table here");
        }
        columns.add(new Column(name, type, isNullable));
        return columns.size() - 1;
    }

    public long getColumnCount() {
        return columns.size();
    }

    public String getColumnName(long columnIndex) {
        return column(columnIndex).name;
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return column(columnIndex).type;
    }

    public long getColumnIndex(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(columnName)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public boolean isColumnNullable(long columnIndex) {
        return column(columnIndex).nullable;
    }

    public void addSearchIndex(long columnIndex) {
        column(columnIndex).indexed = true;
    }

    public boolean hasSearchIndex(long columnIndex) {
        return column(columnIndex).indexed;
    }

    public void setPrimaryKey(String columnName) {
        long index = getColumnIndex(columnName);
        if (index == NO_MATCH) {
            throw new IllegalArgumentException("Field not found: " + columnName);
        }
        primaryKey = index;
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public boolean hasPrimaryKey() {
        return primaryKey >= 0;
    }

    public long size() {
        return rows.size();
    }

    public long findFirstString(long columnIndex, String value) {
        return findFirst(columnIndex, value);
    }

    public long findFirstLong(long columnIndex, long value) {
        return findFirst(columnIndex, value);
    }

    public long findFirstBoolean(long columnIndex, boolean value) {
        return findFirst(columnIndex, value);
    }

    private long findFirst(long columnIndex, Object value) {
        for (int i = 0; i < rows.size(); i++) {
            if (Objects.equals(rows.get(i).cells[(int) columnIndex], value)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public UncheckedRow getUncheckedRow(long rowIndex) {
        return new UncheckedRow(this, rows.get((int) rowIndex));
    }

    /** Adds a row holding each column's default: null where the column takes null, else "", 0 or false. */
    public long addEmptyRow() {
        RowData row = new RowData(columns.size());
        for (int i = 0; i < columns.size(); i++) {
            Column c = columns.get(i);
            row.cells[i] = c.nullable ? null : defaultValue(c.type);
        }
        synchronized (rows) {
            rows.add(row);
            return rows.size() - 1;
        }
    }

    public long addEmptyRowWithPrimaryKey(Object primaryKeyValue) {
        if (!hasPrimaryKey()) {
            throw new IllegalStateException(name + " has no primary key defined");
        }
        Object key = normalize(column(primaryKey).type, primaryKeyValue);
        synchronized (rows) {
            if (findFirst(primaryKey, key) != NO_MATCH) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
            long index = addEmptyRow();
            rows.get((int) index).cells[(int) primaryKey] = key;
            return index;
        }
    }

    public void moveLastOver(long rowIndex) {
        rows.remove((int) rowIndex);
    }

    public void clear() {
        rows.clear();
    }

    void remove(RowData row) {
        rows.remove(row);
    }

    long indexOf(RowData row) {
        return rows.indexOf(row);
    }

    void set(RowData row, long columnIndex, Object value) {
        Column c = column(columnIndex);
        if (value == null && !c.nullable) {
            throw new IllegalArgumentException("Field '" + c.name + "' does not support null values");
        }
        if (columnIndex == primaryKey && !Objects.equals(row.cells[(int) columnIndex], value)) {
            synchronized (rows) {
                if (findFirst(columnIndex, value) != NO_MATCH) {
                    throw new IllegalArgumentException("Primary key value already exists: " + value);
                }
                row.cells[(int) columnIndex] = value;
            }
            return;
        }
        row.cells[(int) columnIndex] = value;
    }

    /** A copy of the rows and columns, for rolling back a cancelled transaction. */
    Table snapshot() {
        Table copy = new Table(name);
        for (Column c : columns) {
            Column cc = new Column(c.name, c.type, c.nullable);
            cc.indexed = c.indexed;
            copy.columns.add(cc);
        }
        copy.primaryKey = primaryKey;
        for (RowData r : rows) {
            RowData rr = new RowData(r.cells.length);
            System.arraycopy(r.cells, 0, rr.cells, 0, r.cells.length);
            copy.rows.add(rr);
        }
        return copy;
    }

    /** Snapshot of the current rows, for queries. */
    public List<UncheckedRow> allRows() {
        List<UncheckedRow> result = new ArrayList<>();
        for (RowData r : rows) {
            result.add(new UncheckedRow(this, r));
        }
        return result;
    }

    private Column column(long columnIndex) {
        if (columnIndex < 0 || columnIndex >= columns.size()) {
            throw new ArrayIndexOutOfBoundsException("Column index out of range: " + columnIndex);
        }
        return columns.get((int) columnIndex);
    }

    private static Object defaultValue(RealmFieldType type) {
        switch (type) {
            case INTEGER:
                return 0L;
            case BOOLEAN:
                return false;
            case STRING:
                return "";
            case FLOAT:
                return 0f;
            case DOUBLE:
                return 0d;
            default:
                return null;
        }
    }

    static Object normalize(RealmFieldType type, Object value) {
        if (value == null) {
            return null;
        }
        if (type == RealmFieldType.INTEGER) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        }
        if (type == RealmFieldType.STRING) {
            return value.toString();
        }
        return value;
    }
}
