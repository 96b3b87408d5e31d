/*
 * Stand-in for Realm Java 0.87 (io.realm): the objects a query found, in order. Removing through it
 * deletes the objects from the Realm (inside a transaction).
 */
package io.realm;

import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<UncheckedRow> rows;

    RealmResults(Realm realm, Class<E> clazz, List<UncheckedRow> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    private void prune() {
        List<UncheckedRow> gone = new ArrayList<>();
        for (UncheckedRow row : rows) {
            if (!row.isAttached()) {
                gone.add(row);
            }
        }
        rows.removeAll(gone);
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        prune();
        return realm.get(clazz, rows.get(location));
    }

    @Override
    public int size() {
        prune();
        return rows.size();
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public E first() {
        if (size() == 0) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    public E last() {
        if (size() == 0) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(size() - 1);
    }

    public RealmQuery<E> where() {
        prune();
        return new RealmQuery<>(realm, clazz, new ArrayList<>(rows));
    }

    public void sort(String fieldName) {
        sort(fieldName, Sort.ASCENDING);
    }

    public void sort(String fieldName, Sort sortOrder) {
        long col = realm.getTable(clazz).getColumnIndex(fieldName);
        if (col == Table.NO_MATCH) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
        }
        prune();
        RealmQuery.sort(rows, col, sortOrder);
    }

    /** Deletes the object at the position from the Realm. */
    @Override
    public E remove(int location) {
        realm.checkIfInTransaction();
        prune();
        UncheckedRow row = rows.remove(location);
        row.remove();
        return null;
    }

    public void removeLast() {
        if (size() > 0) {
            remove(size() - 1);
        }
    }

    public void deleteFromRealm(int location) {
        remove(location);
    }

    /** Deletes every object of these results from the Realm. */
    @Override
    public void clear() {
        realm.checkIfInTransaction();
        for (UncheckedRow row : rows) {
            if (row.isAttached()) {
                row.remove();
            }
        }
        rows.clear();
    }

    public boolean deleteAllFromRealm() {
        clear();
        return true;
    }

    @Override
    public boolean add(E object) {
        throw new UnsupportedOperationException("RealmResults does not support add()");
    }
}
