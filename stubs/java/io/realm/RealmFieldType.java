/*
 * Stand-in for Realm Java 0.87 (io.realm), which no registry here serves at that API and whose native
 * library does not load on the JVM: column types of the in-memory tables.
 */
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, BINARY, DATE, FLOAT, DOUBLE, OBJECT, LIST, UNSUPPORTED_TABLE, UNSUPPORTED_MIXED
}
