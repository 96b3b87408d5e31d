/*
 * Stand-in for Realm Java 0.87 (io.realm.internal): the tables of one Realm file, kept in memory.
 */
package io.realm.internal;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImplicitTransaction {
    private final String path;
    private Map<String, Table> tables = new LinkedHashMap<>();
    private Map<String, Table> saved;

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** The named table, created empty when it is not there yet. */
    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }

    /** Remembers the tables' contents so that rollback() can restore them. */
    public synchronized void promoteToWrite() {
        saved = new LinkedHashMap<>();
        for (Map.Entry<String, Table> e : tables.entrySet()) {
            saved.put(e.getKey(), e.getValue().snapshot());
        }
    }

    public synchronized void commitAndContinueAsRead() {
        saved = null;
    }

    public synchronized void rollbackAndContinueAsRead() {
        if (saved != null) {
            for (Map.Entry<String, Table> e : saved.entrySet()) {
                Table live = tables.get(e.getKey());
                live.rows.clear();
                live.rows.addAll(e.getValue().rows);
            }
            saved = null;
        }
    }
}
