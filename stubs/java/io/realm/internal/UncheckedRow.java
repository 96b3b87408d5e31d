/*
 * Stand-in for Realm Java 0.87 (io.realm.internal): a row of an in-memory Table.
 */
package io.realm.internal;

public class UncheckedRow implements Row {
    private final Table table;
    final Table.RowData data;

    UncheckedRow(Table table, Table.RowData data) {
        this.table = table;
        this.data = data;
    }

    @Override
    public long getColumnCount() {
        return table.getColumnCount();
    }

    @Override
    public long getIndex() {
        return table.indexOf(data);
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public boolean isAttached() {
        return table.indexOf(data) >= 0;
    }

    private Object get(long columnIndex) {
        if (!isAttached()) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return data.cells[(int) columnIndex];
    }

    @Override
    public long getLong(long columnIndex) {
        Object v = get(columnIndex);
        return v == null ? 0 : ((Number) v).longValue();
    }

    @Override
    public boolean getBoolean(long columnIndex) {
        Object v = get(columnIndex);
        return v != null && (Boolean) v;
    }

    @Override
    public float getFloat(long columnIndex) {
        Object v = get(columnIndex);
        return v == null ? 0 : ((Number) v).floatValue();
    }

    @Override
    public double getDouble(long columnIndex) {
        Object v = get(columnIndex);
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    @Override
    public String getString(long columnIndex) {
        return (String) get(columnIndex);
    }

    @Override
    public boolean isNull(long columnIndex) {
        return get(columnIndex) == null;
    }

    /** The raw cell value (String, Long, Boolean, Float, Double or null), for queries. */
    public Object getValue(long columnIndex) {
        return get(columnIndex);
    }

    private void set(long columnIndex, Object value) {
        get(columnIndex);
        table.set(data, columnIndex, value);
    }

    @Override
    public void setLong(long columnIndex, long value) {
        set(columnIndex, value);
    }

    @Override
    public void setBoolean(long columnIndex, boolean value) {
        set(columnIndex, value);
    }

    @Override
    public void setFloat(long columnIndex, float value) {
        set(columnIndex, value);
    }

    @Override
    public void setDouble(long columnIndex, double value) {
        set(columnIndex, value);
    }

    @Override
    public void setString(long columnIndex, String value) {
        set(columnIndex, value);
    }

    @Override
    public void setNull(long columnIndex) {
        set(columnIndex, null);
    }

    /** Removes this row from its table. */
    public void remove() {
        table.remove(data);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UncheckedRow && ((UncheckedRow) o).data == data;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(data);
    }
}
