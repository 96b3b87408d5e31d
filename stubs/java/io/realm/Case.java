/*
 * Stand-in for Realm Java 0.87 (io.realm): case sensitivity of string conditions.
 */
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
