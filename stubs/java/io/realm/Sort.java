/*
 * Stand-in for Realm Java 0.87 (io.realm): sort order of query results.
 */
package io.realm;

public enum Sort {
    ASCENDING(true), DESCENDING(false);

    private final boolean ascending;

    Sort(boolean ascending) {
        this.ascending = ascending;
    }

    public boolean getValue() {
        return ascending;
    }
}
