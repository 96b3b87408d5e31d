/*
 * Stand-in for Realm Java 0.87 (io.realm): base of the model classes. An unmanaged object holds its own
 * fields; a managed one is the generated proxy bound to a row of its Realm.
 */
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.UncheckedRow;

public abstract class RealmObject {
    protected Row row;
    protected Realm realm;

    /** Deletes this object's row; the object becomes invalid. */
    public void removeFromRealm() {
        if (row == null) {
            throw new IllegalArgumentException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        if (realm == null) {
            throw new IllegalStateException("Object malformed: missing Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.checkIfInTransaction();
        ((UncheckedRow) row).remove();
    }

    /** True for an unmanaged object, and for a managed one whose row is still there. */
    public boolean isValid() {
        return row == null || (realm != null && !realm.isClosed() && row.isAttached());
    }
}
